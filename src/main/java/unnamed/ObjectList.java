package unnamed;

import java.util.Vector;

public final class ObjectList extends NodeList2 {

    public ObjectList(Vector v) {
        super(v);
    }
}
