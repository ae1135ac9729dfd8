package unnamed;

import java.util.Vector;

public final class PropertyList extends UidList {

    public PropertyList(Vector v) {
        super(v);
    }
}
