package unnamed;

public final class ObjectSet {

    public ObjectList objects = null;

    public UrlInfo info = null;

    public ObjectSet(ObjectList objects, UrlInfo info) {
        this.objects = objects;
        this.info = info;
    }
}
