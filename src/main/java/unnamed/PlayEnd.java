package unnamed;

/**
 * Second member of PlaySegment; its text is stored without checks.
 */
public final class PlayEnd extends StringBase {
   public PlayEnd(String text) {
      super(text);
   }
}
