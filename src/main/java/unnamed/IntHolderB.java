package unnamed;

/**
 * The 0 default is always overwritten; the constructor accepts any int.
 */
public final class IntHolderB {
   public int value = 0;

   public IntHolderB(int value) {
      this.value = value;
   }
}
