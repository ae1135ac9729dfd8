package unnamed;

/**
 * PKCS#7 padding count of a final block.
 */
public final class PaddingHelper {
    /**
     * Returns n, the value of the last byte, when it is 1..block.length and the last n bytes all
     * equal n; otherwise throws.
     */
    public static int paddingLength(byte[] block) throws PaddingException {
        int count = block[block.length - 1] & 0xFF;
        if (count < 1 || count > block.length)
            throw new PaddingException("pad block corrupted");
        for (int i = block.length - count; i < block.length; i++) {
            if ((block[i] & 0xFF) != count)
                throw new PaddingException("pad block corrupted");
        }
        return count;
    }
}
