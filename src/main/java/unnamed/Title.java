package unnamed;

import java.util.Map;

/**
 * A null map is stored without complaint, so readers must expect null.
 */
public final class Title extends MapBase {
   public Title(Map map) {
      super(map);
   }
}
