package unnamed;

/**
 * Null text is accepted and stored without any check.
 */
public final class StringRecordA extends StringBase {
   public StringRecordA(String text) {
      super(text);
   }
}
