package unnamed;

import java.util.Map;

/**
 * Left non-final because MapBackedRecordH extends it.
 */
public class MapBackedRecordC extends MapBase {
   public MapBackedRecordC(Map map) {
      super(map);
   }
}
