/*
 * Wraps one public Vector reference, stored as given, possibly null.
 */
package unnamed;

import java.util.Vector;

public class VectorBase {
   public Vector items = null;

   public VectorBase(Vector items) {
      this.items = items;
   }
}
