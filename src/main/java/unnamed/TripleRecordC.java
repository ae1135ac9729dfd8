package unnamed;

/**
 * Fills TripleHolderA's second slot; its distinct type stops slot swaps.
 */
public final class TripleRecordC extends TripleBase {
   public TripleRecordC(StringRecordI stringRecordI, StringRecordC stringRecordC, IntHolderA intHolderA) {
      super(stringRecordI, stringRecordC, intHolderA);
   }
}
