package unnamed;

/**
 * Null text is accepted and stored without any check.
 */
public final class Version extends StringBase {
   public Version(String text) {
      super(text);
   }
}
