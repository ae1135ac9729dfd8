/*
 * Mutable holder that pairs a RightsData with an XmlSignature through public, reassignable fields.
 */
package unnamed;

public final class ReferencePair {
   public RightsData keyRef = null;
   public XmlSignature keyInfo = null;

   public ReferencePair(RightsData keyRef, XmlSignature keyInfo) {
      this.keyRef = keyRef;
      this.keyInfo = keyInfo;
   }
}
