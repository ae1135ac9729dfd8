/*
 * Checked exception for content errors, with an optional detail message.
 */
package unnamed;

public final class ContentException extends Exception {
	public ContentException() {
	}

	public ContentException(String detailMessage) {
		super(detailMessage);
	}
}
