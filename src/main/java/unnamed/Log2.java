package unnamed;

import android.util.Log;

/**
 * Static logger of the content classes. Messages go to the sink set by setSink, under the tag set
 * by init; nothing is written before a sink is set.
 */
public final class Log2 {
	private static ConsoleLogSink sink = null;
	private static String tag = "Log2";

	public static void setSink(ConsoleLogSink newSink) {
		sink = newSink;
	}

	public static void init(String newTag) {
		tag = newTag;
	}

	public static void logError(String message, String where) {
		if (sink != null)
			sink.write(Log.ERROR, tag, message + ", " + where);
	}

	public static void logInfo(String message) {
		if (sink != null)
			sink.write(Log.INFO, tag, message);
	}
}
