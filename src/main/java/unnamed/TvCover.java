package unnamed;

/**
 * Third slot of Covers; adds nothing beyond its MediaItem fields.
 */
public final class TvCover extends MediaItem {
   public TvCover(MediaId mediaId, MediaReference name, ContainerIndex containerIndex) {
      super(mediaId, name, containerIndex);
   }
}
