package unnamed;

/**
 * Adds nothing to TripleBase; the subtype alone marks its role.
 */
public final class TripleRecordA extends TripleBase {
   public TripleRecordA(MediaId stringRecordI, MediaReference stringRecordC, ContainerIndex intHolderA) {
      super(stringRecordI, stringRecordC, intHolderA);
   }
}
