package unnamed;

import java.util.Vector;

public final class DigestList extends NodeList2 {

    public DigestList(Vector v) {
        super(v);
    }
}
