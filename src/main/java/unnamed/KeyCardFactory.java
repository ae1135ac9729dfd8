package unnamed;

/**
 * Static singleton provided by this package
 */
public final class KeyCardFactory {
	/**
	 * @param path base directory of the key card storage
	 * @return A singleton KeyCard
	 */
	public synchronized static KeyCard get(String path) {
		// The storage-backed card wins; the dongle reader is tried only when storage returns null.
		KeyCard kc = CardStorage.getInstance(path);
		
		return kc != null ? kc : KeyCardReader.getInstance(path);
	}
}
