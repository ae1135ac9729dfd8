package unnamed;

import java.util.Vector;

public final class TransformList extends UidList {

    public TransformList(Vector v) {
        super(v);
    }
}
