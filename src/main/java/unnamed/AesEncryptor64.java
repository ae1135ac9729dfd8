/*
 * Encrypts data block by block with a SmallBlockEngine keyed by a 16-byte key, using an 8-byte
 * block. getBlockSize() and encrypt() both read m_blockSize, so callers that pad to getBlockSize()
 * match the blocks encrypt() walks through.
 */
package unnamed;

import java.security.InvalidParameterException;

import org.bouncycastle.crypto.params.KeyParameter;

public final class AesEncryptor64 implements BlockEncryptor {

	private SmallBlockEngine m_engine = null;
	private int m_blockSize = 0;

	public AesEncryptor64(byte[] key) {

		int keySize = key.length;

		if (keySize != 16)
			throw new InvalidParameterException("key size isn't correct");

		m_engine = new SmallBlockEngine();
		m_engine.init(true, new KeyParameter(key));
		// Both getBlockSize() and the block loop in encrypt() depend on this value.
		m_blockSize = 8;
	}

	@Override
	public int getBlockSize() {
		return m_blockSize;
	}

	@Override
	public int encrypt(byte in[], int size, byte[] out) {
		int count = 0;
		int i, inStart = 0, outStart = 0;

		if (in == null || out == null)
			throw new NullPointerException();

		if (inStart + size > in.length || inStart + size > out.length)
			throw new IndexOutOfBoundsException();

		// For example, a size of 20 gives 2 blocks: 16 bytes are encrypted and the last 4 are
		// skipped.
		int n = size / m_blockSize;

		for (i = 0; i < n; i++)
			count += m_engine.processBlock(in, inStart + i * m_blockSize, out,
					outStart + i * m_blockSize);

		return count;
	}
}
