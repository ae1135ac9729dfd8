package unnamed;

import java.util.Map;

/**
 * Non-final, unlike most map records, so it may be subclassed.
 */
public class AlbumTitle extends MapBase {
   public AlbumTitle(Map map) {
      super(map);
   }
}
