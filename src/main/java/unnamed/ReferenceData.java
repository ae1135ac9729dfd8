package unnamed;

public final class ReferenceData {

    private ReferenceList refs = null;

    private TermsGroup method = null;

    public KeyNameHolder keyName = null;

    public ReferenceData(ReferenceList refs, TermsGroup method, KeyNameHolder keyName) {
        this.refs = refs;
        this.method = method;
        this.keyName = keyName;
    }
}
