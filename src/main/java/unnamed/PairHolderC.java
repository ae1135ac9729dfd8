package unnamed;

/**
 * Argument order is E, then D; the distinct types catch a swap.
 */
public final class PairHolderC {
   public IntHolderE intHolderE = null;
   public IntHolderD intHolderD = null;

   public PairHolderC(IntHolderE intHolderE, IntHolderD intHolderD) {
      this.intHolderE = intHolderE;
      this.intHolderD = intHolderD;
   }
}
