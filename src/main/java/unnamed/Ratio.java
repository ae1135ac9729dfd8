package unnamed;

/**
 * Text is kept as given; Strings are immutable, so sharing needs no copy.
 */
public final class Ratio extends StringBase {
   public Ratio(String text) {
      super(text);
   }
}
