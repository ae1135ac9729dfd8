package unnamed;

/**
 * Both values are stored as given, including null, with no checks.
 */
public final class PairHolderA {
   private StringRecordF stringRecordF = null;
   private MapBackedRecordF mapBackedRecordF = null;

   public PairHolderA(StringRecordF stringRecordF, MapBackedRecordF mapBackedRecordF) {
      this.stringRecordF = stringRecordF;
      this.mapBackedRecordF = mapBackedRecordF;
   }
}
