package unnamed;

/**
 * Four string records of different types, each stored as given, null allowed, and publicly
 * reassignable.
 */
public final class TrackType {
   public MainType startSlot = null;
   public SubType endSlot = null;
   public Bitrate labelSlot = null;
   public ContentType name = null;

   public TrackType(MainType stringRecordH, SubType stringRecordN, Bitrate stringRecordB, ContentType stringRecordM) {
      this.startSlot = stringRecordH;
      this.endSlot = stringRecordN;
      this.labelSlot = stringRecordB;
      this.name = stringRecordM;
   }
}
