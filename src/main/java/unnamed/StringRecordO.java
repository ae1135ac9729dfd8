package unnamed;

/**
 * Stored in ConfigBundle; its text may be null and is unchecked.
 */
public final class StringRecordO extends StringBase {
   public StringRecordO(String text) {
      super(text);
   }
}
