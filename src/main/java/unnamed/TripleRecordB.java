package unnamed;

/**
 * Same constructor as TripleBase; kept apart only by type within TripleHolderA.
 */
public final class TripleRecordB extends TripleBase {
   public TripleRecordB(StringRecordI stringRecordI, StringRecordC stringRecordC, IntHolderA intHolderA) {
      super(stringRecordI, stringRecordC, intHolderA);
   }
}
