/*
 * Encrypts data block by block with a Bouncy Castle AES engine set for encryption and a 16-byte
 * key. Each 16-byte block is encrypted on its own with no chaining, and getBlockSize() reports 16
 * so callers can size their input.
 */
package unnamed;

import java.security.InvalidParameterException;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.params.KeyParameter;

public final class AesEncryptor implements BlockEncryptor {

	private AESEngine m_engine = null;

	public AesEncryptor(byte[] key) {

		int keySize = key.length;

		if (keySize != 16)
			throw new InvalidParameterException("key size isn't correct");

		m_engine = new AESEngine();
		m_engine.init(true, new KeyParameter(key));
	}

	@Override
	public int getBlockSize() {
		return 16;
	}

	@Override
	public int encrypt(byte in[], int size, byte[] out) {
		int count = 0;
		int i, inStart = 0, outStart = 0;

		if (in == null || out == null)
			throw new NullPointerException();

		if (inStart + size > in.length || inStart + size > out.length)
			throw new IndexOutOfBoundsException();

		// Only whole blocks are encrypted; with size 40, n is 2, so 32 bytes are written and the
		// last 8 are left out.
		int n = size / 16;

		for (i = 0; i < n; i++)
			count += m_engine.processBlock(in, inStart + i * 16, out, outStart + i * 16);

		// The sum of the engine's per-block results, which is 16 for each block processed.
		return count;
	}
}
