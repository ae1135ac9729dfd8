package unnamed;

/**
 * Fills TripleHolderA's second slot; its distinct type stops slot swaps.
 */
public final class TripleRecordC extends TripleBase {
   public TripleRecordC(MediaId stringRecordI, MediaReference stringRecordC, ContainerIndex intHolderA) {
      super(stringRecordI, stringRecordC, intHolderA);
   }
}
