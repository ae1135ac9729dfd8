package unnamed;

public final class PlayPermission {

    public PlayContext context = null;

    public UrlInfo info = null;

    public PlayPermission(PlayContext context, UrlInfo info) {
        this.context = context;
        this.info = info;
    }
}
