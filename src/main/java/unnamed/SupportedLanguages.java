package unnamed;

import java.util.Vector;

/**
 * Keeps the caller's Vector itself, not a copy; null is stored as is.
 */
public final class SupportedLanguages {
   public Vector records = null;

   public SupportedLanguages(Vector items) {
      this.records = items;
   }
}
