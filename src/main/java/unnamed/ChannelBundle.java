package unnamed;

/**
 * Four string records of different types, each stored as given, null allowed, and publicly
 * reassignable.
 */
public final class ChannelBundle {
   public MainType startSlot = null;
   public SubType endSlot = null;
   public Bitrate labelSlot = null;
   public ContentType name = null;

   public ChannelBundle(MainType stringRecordH, SubType stringRecordN, Bitrate stringRecordB, ContentType stringRecordM) {
      this.startSlot = stringRecordH;
      this.endSlot = stringRecordN;
      this.labelSlot = stringRecordB;
      this.name = stringRecordM;
   }
}
