package unnamed;

/**
 * Standard interface provided by this package
 */
public interface KeyCard {
	/**
	 * @return KeyCard's serial number
	 */
	public String getSerial();
	/**
	 * @param name new name for KeyCard
	 * @return true if success
	 */
	public boolean setName(String name);
	/**
	 * @return the ID of KeyCard
	 */
	public String getCardId();
	/**
	 * @return key data 
	 */
	public byte[] getKey();
	/**
	 * @return current name of KeyCard
	 */
	public String getName();
}
