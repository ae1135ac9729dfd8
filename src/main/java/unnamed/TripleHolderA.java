package unnamed;

/**
 * Non-final; holds one each of TripleRecordB, C and D, in that order.
 */
public class TripleHolderA {
   public TripleRecordB primary = null;
   public TripleRecordC secondary = null;
   public TripleRecordD tertiary = null;

   public TripleHolderA(TripleRecordB tripleRecordB, TripleRecordC tripleRecordC, TripleRecordD tripleRecordD) {
      this.primary = tripleRecordB;
      this.secondary = tripleRecordC;
      this.tertiary = tripleRecordD;
   }
}
