/*
 * Holds one DocumentBundle in a public, mutable field that may be null.
 */
package unnamed;

public final class RightsData {

	public DocumentBundle rights = null;

	public RightsData(final DocumentBundle rights){
		this.rights = rights;
	}
}
