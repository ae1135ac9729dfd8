package unnamed;

/**
 * Four string records of different types, each stored as given, null allowed, and publicly
 * reassignable.
 */
public final class ChannelBundle {
   public StringRecordH stringRecordH = null;
   public StringRecordN stringRecordN = null;
   public StringRecordB stringRecordB = null;
   public StringRecordM stringRecordM = null;

   public ChannelBundle(StringRecordH stringRecordH, StringRecordN stringRecordN, StringRecordB stringRecordB, StringRecordM stringRecordM) {
      this.stringRecordH = stringRecordH;
      this.stringRecordN = stringRecordN;
      this.stringRecordB = stringRecordB;
      this.stringRecordM = stringRecordM;
   }
}
