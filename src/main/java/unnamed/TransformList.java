package unnamed;

import java.util.Vector;

public final class TransformList extends NodeList2 {

    public TransformList(Vector v) {
        super(v);
    }
}
