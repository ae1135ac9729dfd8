package unnamed;

/**
 * Thrown when the current time lies outside the period the rights allow.
 */
public final class ContainerAccessException extends Exception {
	public ContainerAccessException() {
	}
}
