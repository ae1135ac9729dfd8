package unnamed;

/**
 * Wraps one string; the text may be null and is not checked.
 */
public final class BarCode extends StringBase {
   public BarCode(String text) {
      super(text);
   }
}
