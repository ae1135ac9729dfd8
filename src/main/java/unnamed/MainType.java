package unnamed;

/**
 * Held by TrackType as its first string record.
 */
public final class MainType extends StringBase {
   public MainType(String text) {
      super(text);
   }
}
