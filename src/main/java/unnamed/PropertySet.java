package unnamed;

public final class PropertySet {

    public PropertyList properties = null;

    public UrlInfo info = null;

    public PropertySet(PropertyList properties, UrlInfo info) {
        this.properties = properties;
        this.info = info;
    }
}
