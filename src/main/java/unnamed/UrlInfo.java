/*
 * Groups a URI text, the Locator time window and the NameValue offline flag.
 */
package unnamed;

public final class UrlInfo {

    public TextValue uri = null;

    Locator locator = null;

    NameValue name = null;

    public UrlInfo(TextValue uri, Locator locator, NameValue name) {
        this.uri = uri;
        this.locator = locator;
        this.name = name;
    }
}
