/*
 * Pairs an ExecuteContext with a UrlInfo in public fields, stored unchecked, nulls included.
 */
package unnamed;

public final class ExecutePermission {

    public ExecuteContext context = null;

    public UrlInfo info = null;

    public ExecutePermission(ExecuteContext context, UrlInfo info) {
        this.context = context;
        this.info = info;
    }
}
