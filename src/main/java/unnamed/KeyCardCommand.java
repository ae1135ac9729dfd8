/*
 * Holds one request for KeyCardReader: command code, slot index, optional payload, and the nonce
 * for the current attempt.
 */
package unnamed;

final class KeyCardCommand {
	final KeyCardReader owner;

	KeyCardCommand(final KeyCardReader OWNER) {
		this.owner = OWNER;
		this.nonce = null;
	}
	public byte[] nonce = null;
	public byte cmdCode;
	public byte index;
	public byte[] payload;
}
