package unnamed;

import android.util.Log;

/**
 * Log2 sink that writes to the Android log.
 */
public final class ConsoleLogSink {
	public void write(int priority, String tag, String message) {
		Log.println(priority, tag, message);
	}
}
