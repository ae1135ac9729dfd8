package unnamed;

import java.util.Map;

/**
 * A null map is stored without complaint, so readers must expect null.
 */
public final class MapBackedRecordE extends MapBase {
   public MapBackedRecordE(Map map) {
      super(map);
   }
}
