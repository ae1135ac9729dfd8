package unnamed;

/**
 * Adds nothing to MediaItem; the subtype alone marks its role.
 */
public final class KaraokeMedia extends MediaItem {
   public KaraokeMedia(MediaId stringRecordI, MediaReference stringRecordC, ContainerIndex intHolderA) {
      super(stringRecordI, stringRecordC, intHolderA);
   }
}
