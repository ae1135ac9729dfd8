package unnamed;

/**
 * Same constructor as MediaItem; kept apart only by type within Covers.
 */
public final class MobileCover extends MediaItem {
   public MobileCover(MediaId stringRecordI, MediaReference stringRecordC, ContainerIndex intHolderA) {
      super(stringRecordI, stringRecordC, intHolderA);
   }
}
