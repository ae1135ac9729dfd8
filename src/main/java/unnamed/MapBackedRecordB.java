package unnamed;

import java.util.Map;

/**
 * Own type, so it cannot be passed where another map record is expected.
 */
public final class MapBackedRecordB extends MapBase {
   public MapBackedRecordB(Map map) {
      super(map);
   }
}
