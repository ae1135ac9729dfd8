/*
 * Keeps one URI string in a private field, stored as given, null included.
 */
package unnamed;

public final class AlgorithmUri {
   private String value = null;

   public AlgorithmUri(String value) {
      this.value = value;
   }
}
