/*
 * Groups a SignedInfo, SignatureValue and KeyInfo, each stored as given, null allowed, in public
 * fields that callers may reassign.
 */
package unnamed;

public final class XmlSignature {

    public SignedInfo signedInfo = null;

    public SignatureValue signatureValue = null;

    public KeyInfo keyInfo = null;

    public XmlSignature(SignedInfo signedInfo, SignatureValue signatureValue, KeyInfo keyInfo) {
        this.signedInfo = signedInfo;
        this.signatureValue = signatureValue;
        this.keyInfo = keyInfo;
    }
}
