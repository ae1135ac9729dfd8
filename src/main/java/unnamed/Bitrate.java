package unnamed;

/**
 * Separate final type over StringBase; only its type sets it apart.
 */
public final class Bitrate extends StringBase {
   public Bitrate(String text) {
      super(text);
   }
}
