package unnamed;

/**
 * The -1 initializer is always replaced by the constructor argument.
 */
public final class IntHolderA {
   public int value = -1;

   public IntHolderA(int value) {
      this.value = value;
   }
}
