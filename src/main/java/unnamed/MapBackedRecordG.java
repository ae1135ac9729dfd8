package unnamed;

import java.util.Map;

/**
 * Non-final, unlike most map records, so it may be subclassed.
 */
public class MapBackedRecordG extends MapBase {
   public MapBackedRecordG(Map map) {
      super(map);
   }
}
