package unnamed;

/**
 * Stored in ConfigBundle; its text may be null and is unchecked.
 */
public final class IssueDate extends StringBase {
   public IssueDate(String text) {
      super(text);
   }
}
