package unnamed;

/**
 * The 0 default is always overwritten; the constructor accepts any int.
 */
public final class PlainLength {
   public int value = 0;

   public PlainLength(int value) {
      this.value = value;
   }
}
