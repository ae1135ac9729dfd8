/*
 * Holds a DigestValue with the digest method fixed, for every instance, to the SHA-1 algorithm URI
 * of XML Signature.
 */
package unnamed;

public final class SignatureContext {

    private DigestValue digestValue = null;

    private DigestMethod digestMethod = new DigestMethod(new AlgorithmUri("http://www.w3.org/2000/09/xmldsig#sha1"));

    public SignatureContext(DigestValue digestValue) {
        this.digestValue = digestValue;
    }
}
