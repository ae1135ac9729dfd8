package unnamed;

import java.util.Vector;

/**
 * The stored Vector is shared with the caller, not copied.
 */
public final class Artists extends VectorBase {
   public Artists(Vector items) {
      super(items);
   }
}
