package unnamed;

/**
 * Uses the long constructor, so intValue in NumberBase stays 0.
 */
public final class FileLength extends NumberBase {
   public FileLength(long value) {
      super(value);
   }
}
