/*
 * Passes its Vector unchanged to the UidList constructor and declares no other member.
 */
package unnamed;

import java.util.Vector;

public final class ExecuteContext extends UidList {

    public ExecuteContext(Vector v) {
        super(v);
    }
}
