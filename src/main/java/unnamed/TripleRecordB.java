package unnamed;

/**
 * Same constructor as TripleBase; kept apart only by type within TripleHolderA.
 */
public final class TripleRecordB extends TripleBase {
   public TripleRecordB(MediaId stringRecordI, MediaReference stringRecordC, ContainerIndex intHolderA) {
      super(stringRecordI, stringRecordC, intHolderA);
   }
}
