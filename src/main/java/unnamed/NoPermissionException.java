package unnamed;

/**
 * Checked exception thrown when the rights allow neither playback nor a preview.
 */
public final class NoPermissionException extends Exception {
	public NoPermissionException() {
	}

	public NoPermissionException(String detailMessage) {
		super(detailMessage);
	}
}
