package unnamed;

/**
 * Both values are stored as given, including null, with no checks.
 */
public final class ContentClass {
   private ClassId stringRecordF = null;
   private ClassName mapBackedRecordF = null;

   public ContentClass(ClassId stringRecordF, ClassName mapBackedRecordF) {
      this.stringRecordF = stringRecordF;
      this.mapBackedRecordF = mapBackedRecordF;
   }
}
