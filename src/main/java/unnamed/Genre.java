package unnamed;

/**
 * Object identity decides equality, since neither this class nor StringBase overrides equals.
 */
public final class Genre extends StringBase {
   public Genre(String text) {
      super(text);
   }
}
