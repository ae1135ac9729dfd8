package unnamed;

import java.util.Comparator;

/**
 * Orders LRC entries by ascending time.
 */
public final class TimeComparator implements Comparator<LyricEntry> {
	@Override
	public int compare(LyricEntry a, LyricEntry b) {
		return Double.compare(a.time, b.time);
	}
}
