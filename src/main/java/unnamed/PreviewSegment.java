package unnamed;

/**
 * Argument order is start, then end; the distinct types catch a swap.
 */
public final class PreviewSegment {
   public PreviewStart start = null;
   public PreviewEnd end = null;

   public PreviewSegment(PreviewStart start, PreviewEnd end) {
      this.start = start;
      this.end = end;
   }
}
