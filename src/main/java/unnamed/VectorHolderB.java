package unnamed;

import java.util.Vector;

/**
 * Same shape as VectorHolderA but a distinct type, so the two are not interchangeable.
 */
public final class VectorHolderB {
   public Vector items = null;

   public VectorHolderB(Vector items) {
      this.items = items;
   }
}
