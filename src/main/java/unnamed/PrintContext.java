/*
 * Gives a print permission's context its own UidList type, built from a Vector.
 */
package unnamed;

import java.util.Vector;

public final class PrintContext extends UidList {

    public PrintContext(Vector v) {
        super(v);
    }
}
