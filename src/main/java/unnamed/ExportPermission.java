/*
 * Pairs an ExportContext with a UrlInfo; both fields are public, mutable and may hold null.
 */
package unnamed;

public final class ExportPermission {

    public ExportContext context = null;

    public UrlInfo info = null;

    public ExportPermission(ExportContext context, UrlInfo info) {
        this.context = context;
        this.info = info;
    }
}
