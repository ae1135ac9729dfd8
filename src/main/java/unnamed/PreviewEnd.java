package unnamed;

/**
 * Second slot of PreviewSegment; any int value is stored unchanged.
 */
public final class PreviewEnd {
   public int value = 0;

   public PreviewEnd(int value) {
      this.value = value;
   }
}
