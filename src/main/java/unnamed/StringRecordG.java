package unnamed;

/**
 * Wraps one string; the text may be null and is not checked.
 */
public final class StringRecordG extends StringBase {
   public StringRecordG(String text) {
      super(text);
   }
}
