package unnamed;

/**
 * Second member of TrackType; its distinct type prevents slot mix-ups.
 */
public final class SubType extends StringBase {
   public SubType(String text) {
      super(text);
   }
}
