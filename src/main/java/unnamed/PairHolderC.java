package unnamed;

/**
 * Argument order is E, then D; the distinct types catch a swap.
 */
public final class PairHolderC {
   public PreviewStart start = null;
   public PreviewEnd end = null;

   public PairHolderC(PreviewStart intHolderE, PreviewEnd intHolderD) {
      this.start = intHolderE;
      this.end = intHolderD;
   }
}
