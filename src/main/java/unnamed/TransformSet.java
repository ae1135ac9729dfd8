package unnamed;

public final class TransformSet {

    public TransformList transforms = null;

    public UrlInfo info = null;

    public TransformSet(TransformList transforms, UrlInfo info) {
        this.transforms = transforms;
        this.info = info;
    }
}
