/*
 * A timed lyric text unit with its line index, start time and duration.
 */
package unnamed;

public final class KaraokeWord
{
    public String text;
    public int lineIndex;
    public int startTime;
    public int duration;
};
