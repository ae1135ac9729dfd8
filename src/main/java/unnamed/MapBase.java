/*
 * Holds one public Map reference, stored as given, possibly null.
 */
package unnamed;

import java.util.Map;

public class MapBase {
   public Map map = null;

   public MapBase(Map map) {
      this.map = map;
   }
}
