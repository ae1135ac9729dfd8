package unnamed;

/**
 * Base of the MD4-family digest (Md4Digest): gathers input bytes into 4-byte words and, in
 * finish(), pads the message with 0x80, zeros to a word boundary and the bit length.
 */
public abstract class GeneralDigest {
    private final byte[] xBuf = new byte[4];
    private int xBufOff;
    private long byteCount;

    protected GeneralDigest() {
    }

    protected GeneralDigest(GeneralDigest t) {
        System.arraycopy(t.xBuf, 0, xBuf, 0, t.xBuf.length);
        xBufOff = t.xBufOff;
        byteCount = t.byteCount;
    }

    public void update(byte in) {
        xBuf[xBufOff++] = in;
        if (xBufOff == xBuf.length) {
            processWord(xBuf, 0);
            xBufOff = 0;
        }
        byteCount++;
    }

    public void finish() {
        long bitLength = byteCount << 3;
        update((byte) 128);
        while (xBufOff != 0) {
            update((byte) 0);
        }
        processLength(bitLength);
        compress();
    }

    public void reset() {
        byteCount = 0;
        xBufOff = 0;
        for (int i = 0; i < xBuf.length; i++) {
            xBuf[i] = 0;
        }
    }

    public abstract int getDigestLength();

    public abstract int digestInto(byte[] out);

    public abstract String getAlgorithmName();

    protected abstract void processWord(byte[] in, int inOff);

    protected abstract void processLength(long bitLength);

    protected abstract void compress();
}
