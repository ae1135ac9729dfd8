package unnamed;

import java.util.Map;

/**
 * Final wrapper; stores the map reference unchanged, null included.
 */
public final class AlbumType extends MapBase {
   public AlbumType(Map map) {
      super(map);
   }
}
