package unnamed;

/**
 * Subclasses differ only by type; all three fields may be null.
 */
public class TripleBase {
   private StringRecordI stringRecordI = null;
   public StringRecordC name = null;
   public IntHolderA size = null;

   public TripleBase(StringRecordI stringRecordI, StringRecordC stringRecordC, IntHolderA intHolderA) {
      this.stringRecordI = stringRecordI;
      this.name = stringRecordC;
      this.size = intHolderA;
   }
}
