package unnamed;

/**
 * First slot of PreviewSegment; the 0 default is always overwritten.
 */
public final class PreviewStart {
   public int value = 0;

   public PreviewStart(int value) {
      this.value = value;
   }
}
