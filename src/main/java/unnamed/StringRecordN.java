package unnamed;

/**
 * Second member of ChannelBundle; its distinct type prevents slot mix-ups.
 */
public final class StringRecordN extends StringBase {
   public StringRecordN(String text) {
      super(text);
   }
}
