package unnamed;

/**
 * Plain int box; any value, negatives included, is stored unchanged.
 */
public final class IntHolderC {
   public int value = 0;

   public IntHolderC(int value) {
      this.value = value;
   }
}
