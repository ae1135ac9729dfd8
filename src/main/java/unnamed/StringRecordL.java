package unnamed;

/**
 * Final StringBase subtype stored in ConfigBundle; null text is allowed.
 */
public final class StringRecordL extends StringBase {
   public StringRecordL(String text) {
      super(text);
   }
}
