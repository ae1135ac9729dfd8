package unnamed;

// Holds the permissions of a rights object's constraint. Only the play permission is read
// (as the constraint whose context and validity the time and content checks use).
public final class PermissionSet {

    public PropertySet constraint = null;

    public PermissionSet(PropertySet play, TransformSet display, DigestSet execute, ObjectSet print, ManifestSet export) {
        this.constraint = play;
    }
}
