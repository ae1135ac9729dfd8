/*
 * Wraps a package-visible Vector of reference items, kept as given.
 */
package unnamed;

import java.util.Vector;

public final class ReferenceList {

    Vector items = null;

    public ReferenceList(Vector items) {
        this.items = items;
    }
}
