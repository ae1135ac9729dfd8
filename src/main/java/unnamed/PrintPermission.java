/*
 * Pairs a print context with URL information; PermissionSet's constructor accepts one but keeps
 * nothing of it.
 */
package unnamed;

public final class PrintPermission {

    public PrintContext context = null;

    public UrlInfo info = null;

    public PrintPermission(PrintContext context, UrlInfo info) {
        this.context = context;
        this.info = info;
    }
}
