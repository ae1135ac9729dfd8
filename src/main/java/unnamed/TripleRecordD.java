package unnamed;

/**
 * Third slot of TripleHolderA; adds nothing beyond its TripleBase fields.
 */
public final class TripleRecordD extends TripleBase {
   public TripleRecordD(MediaId stringRecordI, MediaReference stringRecordC, ContainerIndex intHolderA) {
      super(stringRecordI, stringRecordC, intHolderA);
   }
}
