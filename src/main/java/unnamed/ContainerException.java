package unnamed;

/**
 * Thrown when the time server cannot be reached: an I/O failure, or no network while offline use
 * is not allowed. Not an IOException, so callers catch it apart.
 */
public final class ContainerException extends Exception {
	public ContainerException() {
	}

	public ContainerException(Throwable cause) {
		super(cause);
	}
}
