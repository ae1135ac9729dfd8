/*
 * Implements MD4 as a GeneralDigest subclass: processWord packs each 4 incoming bytes
 * little-endian into the 16-word block X and runs compress when it is full, processLength stores
 * the 64-bit bit count in words 14 and 15, and compress mixes the block into the four chaining
 * registers through three 16-step rounds. digestInto calls finish(), writes the registers as 16
 * little-endian bytes and resets, so an instance is ready for a new message after each digest. The
 * copy constructor duplicates mid-message state so a running hash can be forked.
 */
package unnamed;

public final class Md4Digest
    extends GeneralDigest
{
    /**
     * Four 32-bit registers make 16 output bytes.
     */
    private static final int	DIGEST_LENGTH = 16;


    /**
     * Chaining registers, updated by compress and written out by digestInto.
     */
    private int     regA, regB, regC, regD;
    /**
     * Current block of 16 words; xOff counts the words filled so far.
     */
    private int[]   X = new int[16];
    private int     xOff;


    /**
     * Standard constructor
     */
    public Md4Digest()
    {
        reset();
    }

    /**
     * Copy constructor.  This will copy the state of the provided
     * message digest.
     */
    public Md4Digest(Md4Digest t)
    {
        // super(t) handles the parent's part; the registers, block words and offset are copied
        // here, X by value so the two digests share no array.
        super(t);

        regA = t.regA;
        regB = t.regB;
        regC = t.regC;
        regD = t.regD;

        System.arraycopy(t.X, 0, X, 0, t.X.length);
        xOff = t.xOff;
    }


    @Override
    public final int getDigestLength() 	{
        return DIGEST_LENGTH;
    }


    @Override
    protected final void processWord(
        byte[]  in,
        int     inOff)
    {
        // Assembles 4 bytes little-endian; e.g. bytes 01 02 03 04 give 0x04030201, and & 0xff
        // stops negative bytes from sign-extending.
        X[xOff++] = in[inOff] & 0xff | (in[inOff + 1] & 0xff) << 8 |
                    (in[inOff + 2] & 0xff) << 16 | (in[inOff + 3] & 0xff) << 24;

        // A full block triggers compress, which sets xOff back to 0.
        if (xOff == 16)
        {
            compress();
        }
    }


    @Override
    protected final void processLength(
        long    bitLength)
    {
        // Words 14 and 15 hold the length; with more than 14 words filled the block is compressed
        // first, so the length lands in a fresh, zeroed block.
        if (xOff > 14)
        {
            compress();
        }

        // Low 32 bits go in word 14 and high 32 bits in word 15.
        X[14] = (int) (bitLength & 0xffffffff);
        X[15] = (int) (bitLength >>> 32);
    }

    @Override
    public final int digestInto(
        byte[]  out)
    {
        // finish() runs before the registers are read.
        finish();

        // Each register is written least significant byte first, A to D, into out[0..15]; out
        // needs room for 16 bytes.
        out[0] = (byte)(regA);
		out[1] = (byte) (regA >>> 8);
        out[2] = (byte) (regA >>> 16);
        out[3] = (byte) (regA >>> 24);
		out[4] = (byte)  regB;
		out[5] = (byte) (regB >>> 8);
        out[6] = (byte) (regB >>> 16);
        out[7] = (byte) (regB >>> 24);
		out[8] = (byte)  (regC);
		out[9] = (byte) (regC >>> 8);
        out[10] = (byte) (regC >>> 16);
        out[11] = (byte) (regC >>> 24);
		out[12] = (byte)  (regD);
		out[13] = (byte) (regD >>> 8);
        out[14] = (byte) (regD >>> 16);
        out[15] = (byte) (regD >>> 24);

        // Clears the state so the next message starts from the initial values.
        reset();

        return DIGEST_LENGTH;
    }

    /**
     * reset the chaining variables to the IV values.
     */
    @Override
    public final void reset()
    {
        super.reset();

        // The standard MD4 initial register values.
        regA = 0x67452301;
        regB = 0xefcdab89;
        regC = 0x98badcfe;
        regD = 0x10325476;

        xOff = 0;

        // Clears leftover block words so a reused instance starts from zeros.
        for (int i = 0; i != X.length; i++)
        {
            X[i] = 0;
        }
    }

    //
    // round 1 left rotates
    //
    private static final int S11 = 3;
    /**
     * Each round uses its four rotate amounts in turn across its 16 steps.
     */
    private static final int S12 = 7;
    private static final int S13 = 11;
    private static final int S14 = 19;

    //
    // round 2 left rotates
    //
    private static final int S21 = 3;
    private static final int S22 = 5;
    private static final int S23 = 9;
    private static final int S24 = 13;

    //
    // round 3 left rotates
    //
    private static final int S31 = 3;
    private static final int S32 = 9;
    private static final int S33 = 11;
    private static final int S34 = 15;


    /*
     * rotate int x left n bits.
     */
    private final int rotateLeft(
        int x,
        int n)
    {
        // Valid for 0 < n < 32: bits shifted out on the left come back on the right.
        return (x << n) | (x >>> (32 - n));
    }

    /*
     * F, G and H are the basic MD4 functions.
     */
    private final int F(
        int u,
        int v,
        int w)
    {
        // Takes each bit from v where u has a 1 and from w where u has a 0.
        return (u & v) | (~u & w);
    }

    private final int G(
        int u,
        int v,
        int w)
    {
        // The bitwise majority of the three inputs.
        return (u & v) | (u & w) | (v & w);
    }

    private final int H(
        int u,
        int v,
        int w)
    {
        // The bitwise parity of the three inputs.
        return u ^ v ^ w;
    }

    
    @Override
    public final String getAlgorithmName() {
        return "MD4";
    }

    @Override
    protected final void compress()
    {
        // Works on copies so the round result can be added to the registers at the end.
        int a = regA;
        int b = regB;
        int c = regC;
        int d = regD;

        //
        // Round 1 - F cycle, 16 times.
        //
        a = rotateLeft(a + F(b, c, d) + X[ 0],  S11);
        d = rotateLeft(d + F(a, b, c) + X[ 1],  S12);
        c = rotateLeft(c + F(d, a, b) + X[ 2],  S13);
        b = rotateLeft(b + F(c, d, a) + X[ 3],  S14);
        a = rotateLeft(a + F(b, c, d) + X[ 4],  S11);
        d = rotateLeft(d + F(a, b, c) + X[ 5],  S12);
        c = rotateLeft(c + F(d, a, b) + X[ 6],  S13);
        b = rotateLeft(b + F(c, d, a) + X[ 7],  S14);
        a = rotateLeft(a + F(b, c, d) + X[ 8],  S11);
        d = rotateLeft(d + F(a, b, c) + X[ 9],  S12);
        c = rotateLeft(c + F(d, a, b) + X[10],  S13);
        b = rotateLeft(b + F(c, d, a) + X[11],  S14);
        a = rotateLeft(a + F(b, c, d) + X[12],  S11);
        d = rotateLeft(d + F(a, b, c) + X[13],  S12);
        c = rotateLeft(c + F(d, a, b) + X[14],  S13);
        b = rotateLeft(b + F(c, d, a) + X[15],  S14);

        //
        // Round 2 - G cycle, 16 times.
        //
        a = rotateLeft(a + G(b, c, d) + X[ 0] + 0x5a827999, S21);
        // Round 2 takes the words in column order 0, 4, 8, 12, then 1, 5, 9, 13 and so on, adding
        // the same constant at each step.
        d = rotateLeft(d + G(a, b, c) + X[ 4] + 0x5a827999, S22);
        c = rotateLeft(c + G(d, a, b) + X[ 8] + 0x5a827999, S23);
        b = rotateLeft(b + G(c, d, a) + X[12] + 0x5a827999, S24);
        a = rotateLeft(a + G(b, c, d) + X[ 1] + 0x5a827999, S21);
        d = rotateLeft(d + G(a, b, c) + X[ 5] + 0x5a827999, S22);
        c = rotateLeft(c + G(d, a, b) + X[ 9] + 0x5a827999, S23);
        b = rotateLeft(b + G(c, d, a) + X[13] + 0x5a827999, S24);
        a = rotateLeft(a + G(b, c, d) + X[ 2] + 0x5a827999, S21);
        d = rotateLeft(d + G(a, b, c) + X[ 6] + 0x5a827999, S22);
        c = rotateLeft(c + G(d, a, b) + X[10] + 0x5a827999, S23);
        b = rotateLeft(b + G(c, d, a) + X[14] + 0x5a827999, S24);
        a = rotateLeft(a + G(b, c, d) + X[ 3] + 0x5a827999, S21);
        d = rotateLeft(d + G(a, b, c) + X[ 7] + 0x5a827999, S22);
        c = rotateLeft(c + G(d, a, b) + X[11] + 0x5a827999, S23);
        b = rotateLeft(b + G(c, d, a) + X[15] + 0x5a827999, S24);

        //
        // Round 3 - H cycle, 16 times.
        //
        a = rotateLeft(a + H(b, c, d) + X[ 0] + 0x6ed9eba1, S31);
        // Round 3 order is 0, 8, 4, 12, 2, 10, 6, 14, then the odd words in the same pattern.
        d = rotateLeft(d + H(a, b, c) + X[ 8] + 0x6ed9eba1, S32);
        c = rotateLeft(c + H(d, a, b) + X[ 4] + 0x6ed9eba1, S33);
        b = rotateLeft(b + H(c, d, a) + X[12] + 0x6ed9eba1, S34);
        a = rotateLeft(a + H(b, c, d) + X[ 2] + 0x6ed9eba1, S31);
        d = rotateLeft(d + H(a, b, c) + X[10] + 0x6ed9eba1, S32);
        c = rotateLeft(c + H(d, a, b) + X[ 6] + 0x6ed9eba1, S33);
        b = rotateLeft(b + H(c, d, a) + X[14] + 0x6ed9eba1, S34);
        a = rotateLeft(a + H(b, c, d) + X[ 1] + 0x6ed9eba1, S31);
        d = rotateLeft(d + H(a, b, c) + X[ 9] + 0x6ed9eba1, S32);
        c = rotateLeft(c + H(d, a, b) + X[ 5] + 0x6ed9eba1, S33);
        b = rotateLeft(b + H(c, d, a) + X[13] + 0x6ed9eba1, S34);
        a = rotateLeft(a + H(b, c, d) + X[ 3] + 0x6ed9eba1, S31);
        d = rotateLeft(d + H(a, b, c) + X[11] + 0x6ed9eba1, S32);
        c = rotateLeft(c + H(d, a, b) + X[ 7] + 0x6ed9eba1, S33);
        b = rotateLeft(b + H(c, d, a) + X[15] + 0x6ed9eba1, S34);

        // Adding the round output to the prior registers, wrapping mod 2^32 through int overflow,
        // chains this block to the ones before it.
        regA += a;
        regB += b;
        regC += c;
        regD += d;

        //
        // reset the offset and clean out the word buffer.
        //
        xOff = 0;
        // Zeroing the block means words left unwritten before the next compress, such as padding
        // before the length, are 0.
        for (int i = 0; i != X.length; i++)
        {
            X[i] = 0;
        }
    }
}
