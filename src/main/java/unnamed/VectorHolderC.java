package unnamed;

import java.util.Vector;

/**
 * Public Vector shared with the caller; changes on either side show through.
 */
public final class VectorHolderC {
   public Vector items = null;

   public VectorHolderC(Vector items) {
      this.items = items;
   }
}
