package unnamed;

import java.util.Map;

/**
 * Holds the given map by reference; later changes to it show through.
 */
public final class MapBackedRecordA extends MapBase {
   public MapBackedRecordA(Map map) {
      super(map);
   }
}
