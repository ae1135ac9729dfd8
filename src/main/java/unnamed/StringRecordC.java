package unnamed;

/**
 * Also reachable through the public TripleBase.stringRecordC field.
 */
public final class StringRecordC extends StringBase {
   public StringRecordC(String text) {
      super(text);
   }
}
