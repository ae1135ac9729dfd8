package unnamed;

import java.util.Vector;

public final class ManifestList extends NodeList2 {

    public ManifestList(Vector v) {
        super(v);
    }
}
