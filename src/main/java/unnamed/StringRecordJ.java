package unnamed;

/**
 * Second member of PairHolderB; its text is stored without checks.
 */
public final class StringRecordJ extends StringBase {
   public StringRecordJ(String text) {
      super(text);
   }
}
