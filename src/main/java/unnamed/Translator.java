package unnamed;

import java.util.Map;

/**
 * Own type, so it cannot be passed where another map record is expected.
 */
public final class Translator extends MapBase {
   public Translator(Map map) {
      super(map);
   }
}
