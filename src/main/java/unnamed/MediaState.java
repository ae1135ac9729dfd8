package unnamed;

/**
 * How this variant shows media: movies are played on the player container's surface through the
 * local server, and the fit factor used to size pictures and surfaces.
 */
public final class MediaState {

	public static boolean isActive() {
		return true;
	}

	public static boolean isVideoMode() {
		return true;
	}

	public static boolean isStreaming() {
		return true;
	}

	// Factor that fits width x height into targetWidth x targetHeight keeping the aspect ratio.
	public static double fitRatio(int width, int height, int targetWidth, int targetHeight) {
		return Math.min((double) targetWidth / width, (double) targetHeight / height);
	}

	public static double fitScale(int width, int height, int targetWidth, int targetHeight) {
		return fitRatio(width, height, targetWidth, targetHeight);
	}
}
