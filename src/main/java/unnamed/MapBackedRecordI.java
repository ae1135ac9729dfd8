package unnamed;

import java.util.Map;

/**
 * Final wrapper; stores the map reference unchanged, null included.
 */
public final class MapBackedRecordI extends MapBase {
   public MapBackedRecordI(Map map) {
      super(map);
   }
}
