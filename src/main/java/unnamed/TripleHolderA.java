package unnamed;

/**
 * Non-final; holds one each of TripleRecordB, C and D, in that order.
 */
public class TripleHolderA {
   public TripleRecordB tripleRecordB = null;
   public TripleRecordC tripleRecordC = null;
   public TripleRecordD tripleRecordD = null;

   public TripleHolderA(TripleRecordB tripleRecordB, TripleRecordC tripleRecordC, TripleRecordD tripleRecordD) {
      this.tripleRecordB = tripleRecordB;
      this.tripleRecordC = tripleRecordC;
      this.tripleRecordD = tripleRecordD;
   }
}
