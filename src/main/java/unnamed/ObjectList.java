package unnamed;

import java.util.Vector;

public final class ObjectList extends UidList {

    public ObjectList(Vector v) {
        super(v);
    }
}
