package unnamed;

/**
 * Also reachable through the public TripleBase.name field.
 */
public final class StringRecordC extends StringBase {
   public StringRecordC(String text) {
      super(text);
   }
}
