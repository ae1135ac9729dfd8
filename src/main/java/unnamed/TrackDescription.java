package unnamed;

import java.util.Map;

/**
 * Map record of the track description; holds the given map as MapBase does.
 */
public final class TrackDescription extends MapBase {
   public TrackDescription(Map map) {
      super(map);
   }
}
