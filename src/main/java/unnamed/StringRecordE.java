package unnamed;

/**
 * Object identity decides equality, since neither this class nor StringBase overrides equals.
 */
public final class StringRecordE extends StringBase {
   public StringRecordE(String text) {
      super(text);
   }
}
