package unnamed;

import java.util.Vector;

/**
 * Same shape as SupportedLanguages but a distinct type, so the two are not interchangeable.
 */
public final class Subtitles {
   public Vector items = null;

   public Subtitles(Vector items) {
      this.items = items;
   }
}
