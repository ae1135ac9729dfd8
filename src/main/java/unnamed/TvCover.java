package unnamed;

/**
 * Third slot of Covers; adds nothing beyond its MediaItem fields.
 */
public final class TvCover extends MediaItem {
   public TvCover(MediaId stringRecordI, MediaReference stringRecordC, ContainerIndex intHolderA) {
      super(stringRecordI, stringRecordC, intHolderA);
   }
}
