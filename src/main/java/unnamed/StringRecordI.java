package unnamed;

/**
 * Type of TripleBase's first argument and ConfigBundle's first field.
 */
public final class StringRecordI extends StringBase {
   public StringRecordI(String text) {
      super(text);
   }
}
