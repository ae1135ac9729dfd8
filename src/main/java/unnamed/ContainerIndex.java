package unnamed;

/**
 * The -1 initializer is always replaced by the constructor argument.
 */
public final class ContainerIndex {
   public int value = -1;

   public ContainerIndex(int value) {
      this.value = value;
   }
}
