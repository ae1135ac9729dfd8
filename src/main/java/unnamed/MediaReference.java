package unnamed;

/**
 * Also reachable through the public TripleBase.name field.
 */
public final class MediaReference extends StringBase {
   public MediaReference(String text) {
      super(text);
   }
}
