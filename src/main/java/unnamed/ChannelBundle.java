package unnamed;

/**
 * Four string records of different types, each stored as given, null allowed, and publicly
 * reassignable.
 */
public final class ChannelBundle {
   public StringRecordH startSlot = null;
   public StringRecordN endSlot = null;
   public StringRecordB labelSlot = null;
   public StringRecordM name = null;

   public ChannelBundle(StringRecordH stringRecordH, StringRecordN stringRecordN, StringRecordB stringRecordB, StringRecordM stringRecordM) {
      this.startSlot = stringRecordH;
      this.endSlot = stringRecordN;
      this.labelSlot = stringRecordB;
      this.name = stringRecordM;
   }
}
