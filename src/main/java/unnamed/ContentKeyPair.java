/*
 * Pairs a NameHolder identifier with a ContentHolder entry in public, mutable fields.
 */
package unnamed;

public final class ContentKeyPair {

	public NameHolder       identifier       = null;

	public ContentHolder	entry = null;

	public ContentKeyPair(final NameHolder identifier, final ContentHolder entry) {

		this.identifier = identifier;
		this.entry = entry;
	}

}
