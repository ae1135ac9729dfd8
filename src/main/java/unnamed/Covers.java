package unnamed;

/**
 * Non-final; holds one each of MobileCover, PcCover and TvCover, in that order.
 */
public class Covers {
   public MobileCover primary = null;
   public PcCover secondary = null;
   public TvCover tertiary = null;

   public Covers(MobileCover mobile, PcCover pc, TvCover tv) {
      this.primary = mobile;
      this.secondary = pc;
      this.tertiary = tv;
   }
}
