package unnamed;

import java.util.Map;

/**
 * Extends Director, so it can be used wherever a Director is expected.
 */
public final class AlbumDescription extends Director {
   public AlbumDescription(Map map) {
      super(map);
   }
}
