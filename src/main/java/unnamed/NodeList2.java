package unnamed;

import java.util.Vector;

public class NodeList2 {

    public Vector nodes = null;

    public NodeList2(Vector nodes) {
        this.nodes = nodes;
    }
}
