package unnamed;

/**
 * Both values are stored as given, including null, with no checks.
 */
public final class ContentClass {
   private ClassId id = null;
   private ClassName name = null;

   public ContentClass(ClassId id, ClassName name) {
      this.id = id;
      this.name = name;
   }
}
