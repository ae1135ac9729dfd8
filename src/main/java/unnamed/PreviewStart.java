package unnamed;

/**
 * First slot of PairHolderC; the 0 default is always overwritten.
 */
public final class PreviewStart {
   public int value = 0;

   public PreviewStart(int value) {
      this.value = value;
   }
}
