package unnamed;

/**
 * Stored privately in ContentClass alongside a ClassName.
 */
public final class ClassId extends StringBase {
   public ClassId(String text) {
      super(text);
   }
}
