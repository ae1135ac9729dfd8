package unnamed;

/**
 * Calls the int constructor, so NumberBase's long field stays 0.
 */
public final class Pages extends NumberBase {
   private int extraInt = 0;

   public Pages(int value) {
      super(value);
   }
}
