/*
 * Pairs a DisplayContext with a UrlInfo; the constructor stores both unchecked, nulls included.
 */
package unnamed;

public final class DisplayPermission {

    public DisplayContext context = null;

    public UrlInfo info = null;

    public DisplayPermission(DisplayContext context, UrlInfo info) {
        this.context = context;
        this.info = info;
    }
}
