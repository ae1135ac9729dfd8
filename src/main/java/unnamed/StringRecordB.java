package unnamed;

/**
 * Separate final type over StringBase; only its type sets it apart.
 */
public final class StringRecordB extends StringBase {
   public StringRecordB(String text) {
      super(text);
   }
}
