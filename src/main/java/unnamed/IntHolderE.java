package unnamed;

/**
 * First slot of PairHolderC; the 0 default is always overwritten.
 */
public final class IntHolderE {
   public int value = 0;

   public IntHolderE(int value) {
      this.value = value;
   }
}
