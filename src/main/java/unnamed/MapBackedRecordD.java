package unnamed;

import java.util.Map;

/**
 * Stores the map reference directly; the map is never copied here.
 */
public final class MapBackedRecordD extends MapBase {
   public MapBackedRecordD(Map map) {
      super(map);
   }
}
