package unnamed;

import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The 64-bit block engine AesEncryptor64 names. The code does not say which cipher it is and no
 * path reaches it (SecureBlob accepts only algorithm 4), so it is not written: init refuses, and
 * CipherFactory.createEncryptor64 answers null.
 */
final class SmallBlockEngine {
    void init(boolean forEncryption, KeyParameter key) {
        throw new UnsupportedOperationException("64-bit block engine not available");
    }

    int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        throw new UnsupportedOperationException("64-bit block engine not available");
    }
}
