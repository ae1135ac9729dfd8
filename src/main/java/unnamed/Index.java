package unnamed;

/**
 * Plain int box; any value, negatives included, is stored unchanged.
 */
public final class Index {
   public int value = 0;

   public Index(int value) {
      this.value = value;
   }
}
