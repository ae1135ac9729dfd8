/*
 * Gives a play permission's context its own UidList type, built from a Vector.
 */
package unnamed;

import java.util.Vector;

public final class PlayContext extends UidList {

    public PlayContext(Vector v) {
        super(v);
    }
}
