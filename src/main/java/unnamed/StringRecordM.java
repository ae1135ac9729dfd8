package unnamed;

/**
 * Fourth member of ChannelBundle; text is kept exactly as passed.
 */
public final class StringRecordM extends StringBase {
   public StringRecordM(String text) {
      super(text);
   }
}
