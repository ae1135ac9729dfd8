package unnamed;

import java.util.Map;

/**
 * Final wrapper that passes the map unchanged to MapBase, null included.
 */
public final class ClassName extends MapBase {
   public ClassName(Map map) {
      super(map);
   }
}
