/*
 * Wraps one public, mutable String, which may be null.
 */
package unnamed;

public class StringBase {
   public String text = null;

   public StringBase(String text) {
      this.text = text;
   }
}
