package unnamed;

public final class ManifestSet {

    public ManifestList manifests = null;

    public UrlInfo info = null;

    public ManifestSet(ManifestList manifests, UrlInfo info) {
        this.manifests = manifests;
        this.info = info;
    }
}
