package unnamed;

public final class Signature2 {

    public SignedInfo signedInfo = null;

    public SignatureValue signatureValue = null;

    public KeyInfo keyInfo = null;

    public Signature2(SignedInfo signedInfo, SignatureValue signatureValue, KeyInfo keyInfo) {
        this.signedInfo = signedInfo;
        this.signatureValue = signatureValue;
        this.keyInfo = keyInfo;
    }
}
