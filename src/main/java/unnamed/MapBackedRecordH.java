package unnamed;

import java.util.Map;

/**
 * Extends MapBackedRecordC, so it can be used wherever a MapBackedRecordC is expected.
 */
public final class MapBackedRecordH extends MapBackedRecordC {
   public MapBackedRecordH(Map map) {
      super(map);
   }
}
