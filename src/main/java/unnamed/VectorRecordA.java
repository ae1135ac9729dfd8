package unnamed;

import java.util.Vector;

/**
 * The stored Vector is shared with the caller, not copied.
 */
public final class VectorRecordA extends VectorBase {
   public VectorRecordA(Vector items) {
      super(items);
   }
}
