package unnamed;

import java.util.Map;

/**
 * Stores the map reference directly; the map is never copied here.
 */
public final class Issuer extends MapBase {
   public Issuer(Map map) {
      super(map);
   }
}
