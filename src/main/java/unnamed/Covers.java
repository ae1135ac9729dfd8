package unnamed;

/**
 * Non-final; holds one each of MobileCover, PcCover and TvCover, in that order.
 */
public class Covers {
   public MobileCover primary = null;
   public PcCover secondary = null;
   public TvCover tertiary = null;

   public Covers(MobileCover tripleRecordB, PcCover tripleRecordC, TvCover tripleRecordD) {
      this.primary = tripleRecordB;
      this.secondary = tripleRecordC;
      this.tertiary = tripleRecordD;
   }
}
