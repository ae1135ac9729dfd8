package unnamed;

/**
 * Text is kept as given; Strings are immutable, so sharing needs no copy.
 */
public final class StringRecordD extends StringBase {
   public StringRecordD(String text) {
      super(text);
   }
}
