/*
 * Keeps the value from whichever constructor ran; the other field stays zero.
 */
package unnamed;

public class NumberBase {
   public int intValue = 0;
   private long longValue = 0L;

   public NumberBase(int intValue) {
      this.intValue = intValue;
   }

   public NumberBase(long longValue) {
      this.longValue = longValue;
   }
}
