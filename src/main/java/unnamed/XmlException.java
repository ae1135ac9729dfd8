/*
 * XML wrapper failure that extends CodecException, so CodecException handlers also catch it.
 */
package unnamed;

public final class XmlException extends CodecException {
   public XmlException() {
   }

   public XmlException(String msg, String subject) {
      super(msg, subject);
   }
}
