package unnamed;

/**
 * Subclasses differ only by type; all three fields may be null.
 */
public class TripleBase {
   private StringRecordI stringRecordI = null;
   public StringRecordC stringRecordC = null;
   public IntHolderA intHolderA = null;

   public TripleBase(StringRecordI stringRecordI, StringRecordC stringRecordC, IntHolderA intHolderA) {
      this.stringRecordI = stringRecordI;
      this.stringRecordC = stringRecordC;
      this.intHolderA = intHolderA;
   }
}
