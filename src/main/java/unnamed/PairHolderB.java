package unnamed;

/**
 * Two distinct string-record types, so the arguments cannot be swapped silently.
 */
public final class PairHolderB {
   public StringRecordK start = null;
   public StringRecordJ end = null;

   public PairHolderB(StringRecordK stringRecordK, StringRecordJ stringRecordJ) {
      this.start = stringRecordK;
      this.end = stringRecordJ;
   }
}
