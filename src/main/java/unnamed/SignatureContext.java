package unnamed;

public final class SignatureContext {

    private KeyNameHolder keyName = null;

    private TermsGroup digestMethod = new TermsGroup(new AlgorithmUri("http://www.w3.org/2000/09/xmldsig#sha1"));

    public SignatureContext(KeyNameHolder keyName) {
        this.keyName = keyName;
    }
}
