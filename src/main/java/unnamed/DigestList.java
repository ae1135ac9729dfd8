package unnamed;

import java.util.Vector;

public final class DigestList extends UidList {

    public DigestList(Vector v) {
        super(v);
    }
}
