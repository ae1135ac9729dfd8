package unnamed;

/**
 * One lyric line; times are in 1/100 second, and the picture is set by picture chunks.
 */
public final class KaraokeLine {
	int lineIndex;
	long color;
	public int startTime; // line start time in 1/100 second
	public int duration; // end time - start time
	int wordCount;
	public int charCount;
	public KaraokePicture picture;
}
