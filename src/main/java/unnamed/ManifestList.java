package unnamed;

import java.util.Vector;

public final class ManifestList extends UidList {

    public ManifestList(Vector v) {
        super(v);
    }
}
