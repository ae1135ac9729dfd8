package unnamed;

/**
 * Stored privately in PairHolderA alongside a MapBackedRecordF.
 */
public final class StringRecordF extends StringBase {
   public StringRecordF(String text) {
      super(text);
   }
}
