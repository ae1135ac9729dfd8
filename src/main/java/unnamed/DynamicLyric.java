package unnamed;

/**
 * Final StringBase subtype stored in ConfigBundle; null text is allowed.
 */
public final class DynamicLyric extends StringBase {
   public DynamicLyric(String text) {
      super(text);
   }
}
