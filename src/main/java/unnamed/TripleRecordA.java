package unnamed;

/**
 * Adds nothing to TripleBase; the subtype alone marks its role.
 */
public final class TripleRecordA extends TripleBase {
   public TripleRecordA(StringRecordI stringRecordI, StringRecordC stringRecordC, IntHolderA intHolderA) {
      super(stringRecordI, stringRecordC, intHolderA);
   }
}
