package unnamed;

import java.util.Vector;

/**
 * Public Vector shared with the caller; changes on either side show through.
 */
public final class ClassList {
   public Vector items = null;

   public ClassList(Vector items) {
      this.items = items;
   }
}
