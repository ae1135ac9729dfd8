package unnamed;

// Holds the permissions of a rights object's constraint. Only the play permission is read
// (as the constraint whose context and validity the time and content checks use).
public final class PermissionSet {

    public PlayPermission constraint = null;

    public PermissionSet(PlayPermission play, DisplayPermission display, ExecutePermission execute, PrintPermission print, ExportPermission export) {
        this.constraint = play;
    }
}
