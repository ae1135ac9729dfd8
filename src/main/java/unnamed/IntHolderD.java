package unnamed;

/**
 * Second slot of PairHolderC; any int value is stored unchanged.
 */
public final class IntHolderD {
   public int value = 0;

   public IntHolderD(int value) {
      this.value = value;
   }
}
