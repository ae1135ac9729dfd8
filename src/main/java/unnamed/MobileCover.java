package unnamed;

/**
 * Same constructor as MediaItem; kept apart only by type within Covers.
 */
public final class MobileCover extends MediaItem {
   public MobileCover(MediaId mediaId, MediaReference name, ContainerIndex containerIndex) {
      super(mediaId, name, containerIndex);
   }
}
