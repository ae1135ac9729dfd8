package unnamed;

/**
 * Held by ChannelBundle as its first string record.
 */
public final class StringRecordH extends StringBase {
   public StringRecordH(String text) {
      super(text);
   }
}
