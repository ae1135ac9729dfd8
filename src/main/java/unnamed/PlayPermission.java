/*
 * Pairs a play context, kept in properties, with URL information; PermissionSet stores it as
 * constraint.
 */
package unnamed;

public final class PlayPermission {

    public PlayContext properties = null;

    public UrlInfo info = null;

    public PlayPermission(PlayContext context, UrlInfo info) {
        this.properties = context;
        this.info = info;
    }
}
