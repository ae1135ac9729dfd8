package unnamed;

/**
 * Type of MediaItem's first argument and ConfigBundle's first field.
 */
public final class MediaId extends StringBase {
   public MediaId(String text) {
      super(text);
   }
}
