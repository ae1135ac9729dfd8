package unnamed;

import java.util.Map;

/**
 * Final wrapper that passes the map unchanged to MapBase, null included.
 */
public final class MapBackedRecordF extends MapBase {
   public MapBackedRecordF(Map map) {
      super(map);
   }
}
