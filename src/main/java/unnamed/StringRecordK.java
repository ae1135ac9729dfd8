package unnamed;

/**
 * First member of PairHolderB; null text is stored as given.
 */
public final class StringRecordK extends StringBase {
   public StringRecordK(String text) {
      super(text);
   }
}
