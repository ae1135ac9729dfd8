/*
 * Pairs a play start with a play end, both stored as given.
 */
package unnamed;

public final class PlaySegment {
   public PlayStart start = null;
   public PlayEnd end = null;

   public PlaySegment(PlayStart start, PlayEnd end) {
      this.start = start;
      this.end = end;
   }
}
