package unnamed;

import java.util.Map;

/**
 * Left non-final because AlbumDescription extends it.
 */
public class Director extends MapBase {
   public Director(Map map) {
      super(map);
   }
}
