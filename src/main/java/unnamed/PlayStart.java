package unnamed;

/**
 * First member of PlaySegment; null text is stored as given.
 */
public final class PlayStart extends StringBase {
   public PlayStart(String text) {
      super(text);
   }
}
