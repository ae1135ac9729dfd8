package unnamed;

import java.util.Vector;

public final class PropertyList extends NodeList2 {

    public PropertyList(Vector v) {
        super(v);
    }
}
