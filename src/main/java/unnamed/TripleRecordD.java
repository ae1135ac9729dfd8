package unnamed;

/**
 * Third slot of TripleHolderA; adds nothing beyond its TripleBase fields.
 */
public final class TripleRecordD extends TripleBase {
   public TripleRecordD(StringRecordI stringRecordI, StringRecordC stringRecordC, IntHolderA intHolderA) {
      super(stringRecordI, stringRecordC, intHolderA);
   }
}
