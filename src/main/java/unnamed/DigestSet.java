package unnamed;

public final class DigestSet {

    public DigestList digests = null;

    public UrlInfo info = null;

    public DigestSet(DigestList digests, UrlInfo info) {
        this.digests = digests;
        this.info = info;
    }
}
