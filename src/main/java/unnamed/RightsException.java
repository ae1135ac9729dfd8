/*
 * Raised when the rights object's signature does not verify; extends CodecException.
 */
package unnamed;

public final class RightsException extends CodecException {
	public RightsException() {
	}

	public RightsException(String detailMessage) {
		super(detailMessage);
	}
}
