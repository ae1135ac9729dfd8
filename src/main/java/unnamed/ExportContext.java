/*
 * Only a typed UidList; the Vector goes to the superclass constructor as given.
 */
package unnamed;

import java.util.Vector;

public final class ExportContext extends UidList {

    public ExportContext(Vector v) {
        super(v);
    }
}
