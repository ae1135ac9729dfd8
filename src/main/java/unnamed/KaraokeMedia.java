package unnamed;

/**
 * Adds nothing to MediaItem; the subtype alone marks its role.
 */
public final class KaraokeMedia extends MediaItem {
   public KaraokeMedia(MediaId mediaId, MediaReference name, ContainerIndex containerIndex) {
      super(mediaId, name, containerIndex);
   }
}
