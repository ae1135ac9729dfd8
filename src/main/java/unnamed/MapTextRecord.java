/*
 * Holds either text with a null map, or a map with null text.
 */
package unnamed;

import java.util.Map;

public final class MapTextRecord extends MapBase {
   public String text = null;

   public MapTextRecord(String text) {
      super((Map)null);
      this.text = text;
   }

   public MapTextRecord(Map map) {
      super(map);
   }
}
