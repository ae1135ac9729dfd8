package unnamed;

/**
 * Fourth member of TrackType; text is kept exactly as passed.
 */
public final class ContentType extends StringBase {
   public ContentType(String text) {
      super(text);
   }
}
