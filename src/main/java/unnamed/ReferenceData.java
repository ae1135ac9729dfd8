/*
 * Groups a ReferenceList, DigestMethod and DigestValue; of these, only the public DigestValue is
 * readable elsewhere.
 */
package unnamed;

public final class ReferenceData {

    private ReferenceList refs = null;

    private DigestMethod method = null;

    public DigestValue keyName = null;

    public ReferenceData(ReferenceList refs, DigestMethod method, DigestValue keyName) {
        this.refs = refs;
        this.method = method;
        this.keyName = keyName;
    }
}
