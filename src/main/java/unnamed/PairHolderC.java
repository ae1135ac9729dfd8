package unnamed;

/**
 * Argument order is E, then D; the distinct types catch a swap.
 */
public final class PairHolderC {
   public IntHolderE start = null;
   public IntHolderD end = null;

   public PairHolderC(IntHolderE intHolderE, IntHolderD intHolderD) {
      this.start = intHolderE;
      this.end = intHolderD;
   }
}
