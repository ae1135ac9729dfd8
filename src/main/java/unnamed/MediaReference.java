package unnamed;

/**
 * Also reachable through the public MediaItem.name field.
 */
public final class MediaReference extends StringBase {
   public MediaReference(String text) {
      super(text);
   }
}
