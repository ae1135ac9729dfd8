package unnamed;

import java.util.Map;

/**
 * Holds the given map by reference; later changes to it show through.
 */
public final class Artist extends MapBase {
   public Artist(Map map) {
      super(map);
   }
}
