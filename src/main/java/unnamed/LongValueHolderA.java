package unnamed;

/**
 * Uses the long constructor, so intValue in NumberBase stays 0.
 */
public final class LongValueHolderA extends NumberBase {
   public LongValueHolderA(long value) {
      super(value);
   }
}
