package unnamed;

/**
 * Wraps one MapTextRecord, which itself carries either a map or text.
 */
public final class Subtitle {
   public MapTextRecord record = null;

   public Subtitle(MapTextRecord record) {
      this.record = record;
   }
}
