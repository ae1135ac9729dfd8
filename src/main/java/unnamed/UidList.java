/*
 * Holds the caller's nodes Vector itself, not a copy; null is allowed.
 */
package unnamed;

import java.util.Vector;

public class UidList {

    public Vector nodes = null;

    public UidList(Vector nodes) {
        this.nodes = nodes;
    }
}
