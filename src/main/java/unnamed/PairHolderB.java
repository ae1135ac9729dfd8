package unnamed;

/**
 * Two distinct string-record types, so the arguments cannot be swapped silently.
 */
public final class PairHolderB {
   public StringRecordK stringRecordK = null;
   public StringRecordJ stringRecordJ = null;

   public PairHolderB(StringRecordK stringRecordK, StringRecordJ stringRecordJ) {
      this.stringRecordK = stringRecordK;
      this.stringRecordJ = stringRecordJ;
   }
}
