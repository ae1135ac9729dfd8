package unnamed;

/**
 * Fills the second slot of Covers; its distinct type stops slot swaps.
 */
public final class PcCover extends MediaItem {
   public PcCover(MediaId mediaId, MediaReference name, ContainerIndex containerIndex) {
      super(mediaId, name, containerIndex);
   }
}
