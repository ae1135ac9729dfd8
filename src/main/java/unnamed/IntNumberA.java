package unnamed;

/**
 * Calls the int constructor, so NumberBase's long field stays 0.
 */
public final class IntNumberA extends NumberBase {
   private int extraInt = 0;

   public IntNumberA(int value) {
      super(value);
   }
}
