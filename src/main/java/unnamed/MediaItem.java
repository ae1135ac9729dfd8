package unnamed;

/**
 * Subclasses differ only by type; all three fields may be null.
 */
public class MediaItem {
   private MediaId stringRecordI = null;
   public MediaReference name = null;
   public ContainerIndex size = null;

   public MediaItem(MediaId stringRecordI, MediaReference stringRecordC, ContainerIndex intHolderA) {
      this.stringRecordI = stringRecordI;
      this.name = stringRecordC;
      this.size = intHolderA;
   }
}
