package unnamed;

import com.beldarex.common.LRC;

/**
 * One time tag of an LRC line: the index of its line and its time in seconds.
 */
public final class LyricEntry {
	public int lineIndex;
	public double time;

	public LyricEntry(LRC owner) {
	}
}
