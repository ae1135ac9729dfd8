/*
 * Static factories for the cipher classes. Each one turns any constructor exception, such as a
 * wrong key or IV length, into a null return, so callers must check the result for null.
 */
package unnamed;

public final class CipherFactory {
	
	public static BufferCodec createCbcDecryptor(byte[] key, byte[] iv) {
		
		BufferCodec cipher = null;
		
		try {
			cipher = new AesCbcDecryptor(key, iv);
		} catch(Exception e) {}
		
		return cipher;
	}
	
	public static BlockEncryptor createEncryptor64(byte[] key) {
		BlockEncryptor cipher = null;

		try {
			cipher = new AesEncryptor64(key);
		} catch(Exception e) {}

		return cipher;
	}

	public static BlockEncryptor createEncryptor(byte[] key) {
		BlockEncryptor cipher = null;

		try {
			cipher = new AesEncryptor(key);
		} catch(Exception e) {}

		return cipher;
	}

	public static ByteProcessor createDecryptor(byte[] key) {
		ByteProcessor cipher = null;

		try {
			cipher = new AesDecryptor(key);
		} catch(Exception e) {}

		return cipher;
	}
}
