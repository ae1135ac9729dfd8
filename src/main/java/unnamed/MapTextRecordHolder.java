package unnamed;

/**
 * Wraps one MapTextRecord, which itself carries either a map or text.
 */
public final class MapTextRecordHolder {
   public MapTextRecord record = null;

   public MapTextRecordHolder(MapTextRecord record) {
      this.record = record;
   }
}
