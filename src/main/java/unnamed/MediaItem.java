/*
 * Groups a media id, a name reference and a container index; only the id is private.
 */
package unnamed;

public class MediaItem {
   private MediaId mediaId = null;
   public MediaReference name = null;
   public ContainerIndex containerIndex = null;

   public MediaItem(MediaId mediaId, MediaReference name, ContainerIndex containerIndex) {
      this.mediaId = mediaId;
      this.name = name;
      this.containerIndex = containerIndex;
   }
}
