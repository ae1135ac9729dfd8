/*
 * Passes the given Vector straight to UidList and declares nothing of its own.
 */
package unnamed;

import java.util.Vector;

public final class DisplayContext extends UidList {

    public DisplayContext(Vector v) {
        super(v);
    }
}
