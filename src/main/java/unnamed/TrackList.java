/*
 * Holds the Vector of entries that ServerTimeChecker.hasEntry searches case-insensitively.
 */
package unnamed;

import java.util.Vector;

public final class TrackList {

    public Vector items = new Vector();

    public TrackList(Vector items) {
        this.items = items;
    }
}
