/*
 * Decrypts whole 16-byte AES blocks in ECB fashion with a Bouncy Castle engine set for decryption.
 * It then reads the padding length from the last decrypted block and subtracts it from the byte
 * count, so the caller gets the length of the unpadded data.
 */
package unnamed;

import java.security.InvalidParameterException;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.params.KeyParameter;

public final class AesDecryptor implements ByteProcessor {

	private AESEngine m_engine = null;
	
	public AesDecryptor(byte[] key) {

		int keySize = key.length;

		if (keySize != 16)
			throw new InvalidParameterException("key size isn't correct");

		m_engine = new AESEngine();
		m_engine.init(false, new KeyParameter(key));
	}
	
	@Override
	public int process(byte in[], int size, byte[] out) throws PaddingException {

		int count = 0, i, inStart = 0, outStart = 0;

		if (null == in || null == out)
			throw new NullPointerException();

		if ((0 + inStart) + size > in.length || (0 + outStart) + size > out.length)
			throw new IndexOutOfBoundsException();

		// Only whole blocks are processed, so any trailing bytes beyond a multiple of 16 are
		// ignored.
		int n = size / 16;

		for (i = 0; i < n; i++)
			count += m_engine.processBlock(in, inStart + i * 16, out, outStart + i * 16);
		
		byte[] b = new byte[16];

		PaddingHelper ph = new PaddingHelper();

		// The last decrypted block is copied out so PaddingHelper can read the padding length from
		// it.
		System.arraycopy(out, outStart + (n - 1) * 16, b, 0, 16);

		int len = ph.paddingLength(b);

		// For example, 48 input bytes give a count of 48; a padding length of 5 returns 43.
		return count - len;
	}
}
