/*
 * Holds five boolean flags, each paired with a private companion flag; the constructor sets all
 * ten to false. The five main flags are package-visible, so code in the same package can read or
 * change them directly.
 */
package unnamed;

public final class StreamFlags {
	boolean sealed;
	private boolean sealedSet;
	boolean locked;
	private boolean lockedSet;
	boolean forwardable;
	private boolean forwardableSet;
	boolean copyable;
	private boolean copyableSet;
	boolean shared;
	private boolean sharedSet;

	public StreamFlags() {
		sealed = false;
		sealedSet = false;
		locked = false;
		lockedSet = false;
		forwardable = false;
		forwardableSet = false;
		copyable = false;
		copyableSet = false;
		shared = false;
		sharedSet = false;
	}
}
