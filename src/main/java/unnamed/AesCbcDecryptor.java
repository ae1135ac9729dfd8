/*
 * Decrypts AES-CBC data through a native cipher, keeping the chaining IV between calls so a stream
 * can be decrypted in consecutive chunks. The constructor builds the decrypt key and takes two
 * copies of the 16-byte IV. process() checks the bounds and decrypts into the caller's buffer.
 * reset() restores the starting IV so decryption can begin again from the stream's start.
 */
package unnamed;

import com.beldarex.openssl.AESKey;
import com.beldarex.openssl.NativeCipher;

import java.security.InvalidParameterException;

public final class AesCbcDecryptor implements BufferCodec {
	
	private AESKey aesKey = null;
	private byte[] iv = new byte[16];
	/**
	 * Untouched copy of the constructor's IV, used only by reset() to restore iv.
	 */
	private byte[] savedIv = new byte[16]; 
					
	public AesCbcDecryptor(byte[] key, byte[] iv) {
		int ivSize = iv.length;
		
		if (ivSize != 16)
			throw new InvalidParameterException("initial vector length error");
		
		System.arraycopy(iv, 0, this.iv, 0, iv.length);
		System.arraycopy(iv, 0, this.savedIv, 0, iv.length);
		
		// The key size is passed in bits, so a 16-byte key gives 128 and a 32-byte key gives 256.
		aesKey =  NativeCipher.AES_set_decrypt_key(key, (key.length * 8));

		if (aesKey == null || this.iv == null || this.savedIv == null)
			throw new InvalidParameterException("input parameter isn't correct");
	}

	@Override
	public int process(byte[] in, int ofsIn, int size, byte[] out, int ofsOut) {
		
		if (in == null || out == null)
			throw new NullPointerException();

		if (ofsIn < 0 || ofsOut < 0 || ofsIn + size > in.length
				|| ofsOut + size > out.length)
			throw new IndexOutOfBoundsException();
		
		// last argument 0 selects decryption
		int err = NativeCipher.AES_cbc_encrypt(in, ofsIn, size, out, ofsOut, aesKey, this.iv, 0);
		
		// A negative result from the native call is thrown unchecked, even though process()
		// declares no checked exception; any other value is returned to the caller as is.
		if(err < 0)
			throw sneakyThrow(new Exception( "decrypt error, error : " + Integer.toString(err)));
		
		return err;
	}

	@Override
	public void reset() {
		// Overwrites the working IV in place, so the next process() call chains from the original
		// IV again.
		System.arraycopy(savedIv, 0, iv, 0, iv.length);
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
