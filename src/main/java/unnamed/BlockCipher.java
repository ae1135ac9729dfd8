package unnamed;

/**
 *
 * BlockCipher class for encrypting and decrypting data.
 *
 */
public final class BlockCipher {

    /**
     * Macro for rotating.
     *
     * @param n the byte being rotated
     * @param b the number of bits being rotated
     *
     * @return n, rotated left by b bits
     */
    static private int rotate(int n, int b) {
        return (n << b | n >> (8 - b)) & 0xff;
    }

    /**
     * Table of S-box values. Used for key scheduling and the round function.
     */
    static private final short[] sboxTable = {249, 199, 68, 230, 61, 212, 41, 209, 197, 112, 113, 107, 100, 128, 115, 103, 90,
            243, 225, 157, 90, 2, 16, 82, 188, 104, 170, 61, 167, 82, 34, 204, 191, 141, 78, 8, 63, 53, 230, 137, 128,
            200, 211, 97, 249, 1, 219, 164, 205, 46, 84, 36, 114, 42, 159, 46, 131, 107, 210, 141, 206, 126, 230, 74,
            62, 138, 51, 96, 103, 182, 74, 177, 134, 205, 222, 204, 235, 231, 156, 184, 172, 199, 102, 164, 181, 106,
            145, 143, 135, 141, 215, 109, 33, 146, 86, 240, 83, 180, 196, 207, 76, 212, 229, 227, 47, 47, 197, 231, 163,
            128, 65, 102, 193, 82, 66, 255, 243, 47, 201, 60, 141, 38, 211, 244, 41, 55, 99, 140, 138, 185, 219, 102,
            43, 228, 75, 67, 123, 224, 157, 150, 158, 225, 6, 199, 205, 129, 194, 58, 33, 209, 77, 76, 17, 222, 240, 76,
            195, 64, 172, 251, 123, 245, 116, 159, 117, 53, 120, 186, 65, 244, 97, 137, 118, 77, 162, 251, 155, 110,
            244, 12, 199, 85, 240, 240, 224, 137, 148, 137, 160, 84, 38, 144, 198, 179, 164, 201, 255, 60, 195, 41, 230,
            181, 80, 177, 210, 44, 186, 149, 234, 34, 241, 233, 75, 136, 117, 94, 6, 1, 185, 184, 31, 56, 3, 208, 46,
            84, 25, 57, 59, 188, 89, 198, 16, 147, 102, 25, 191, 186, 43, 218, 211, 11, 237, 197, 152, 243, 156, 159,
            59, 59, 22, 101, 105, 131, 235, 36};

    /**
     * Round function. Adds the round key to the 32-bit input, substitutes the
     * low byte and mixes it into the other bytes.
     *
     * @param in 32-bit input
     * @param key 32-bit round key
     * @return round output
     */
    static private long roundFunction(long in, long key) {
        short[] out = new short[4];
        long val = in + key;

        // split the sum into bytes
        out[3] = (short) ((val >> 24) & 0xff);
        out[2] = (short) ((val >> 16) & 0xff);
        out[1] = (short) ((val >> 8) & 0xff);
        // substitute the low byte
        out[0] = (short) (sboxTable[(int) (val & 0xff)] & 0xff);

        // mix the substituted byte into the other bytes
        out[1] = (short) (rotate(out[0] ^ 0x65, 1) ^ out[1]);
        out[2] = (short) (rotate(out[0] ^ 0x2b, 5) ^ out[2]);
        out[3] = (short) (rotate(out[0] ^ 0xc9, 2) ^ out[3]);

        // concatenate output
        int high = (out[3] << 24) + (out[2] << 16) + (out[1] << 8);
        long ret_l = out[0] + high & 0xffffffffL;

        // linear diffusion layer
        return ret_l ^ ((ret_l << 9 | ret_l >> 23) & 0xffffffffL ^ (ret_l << 22 | ret_l >> 10) & 0xffffffffL);
    }

    /**
     * Encrypts the first 512 bytes of the buffer in place.
     *
     * @param key the key to encrypt with (56-bit, indexes 0 to 6)
     * @param plaintext the bytes to encrypt
     * @return false if the key is not 7 bytes long
     */
    public static boolean encrypt(byte[] key, byte[] plaintext) {
        if (key.length != 7) return false;

        long[] keyexp = new long[10]; // expanded key schedule
        byte[] keystate = new byte[7]; // key state for the current block

        // Initialize state to the original key.
        System.arraycopy(key, 0, keystate, 0, 7);

        // number of expanded round keys for the current block
        int r = 10;
        // block to process as index into plaintext
        int blk = 0;

        for (int i = 0; i < 512; i += 8) { // process plaintext in increments of 8 bytes
            // split block into 32-bit halves
            long a = (plaintext[blk + 0] << 24 & 0xffffffffL)
                    + (plaintext[blk + 1] << 16 & 0xffffffL)
                    + (plaintext[blk + 2] << 8 & 0xffffL)
                    + (plaintext[blk + 3] & 0xffL);

            long b = (plaintext[blk + 4] << 24 & 0xffffffffL)
                    + (plaintext[blk + 5] << 16 & 0xffffffL)
                    + (plaintext[blk + 6] << 8 & 0xffffL)
                    + (plaintext[blk + 7] & 0xffL);

            //key schedule
            long key_a = (keystate[0] << 16 & 0xffffffL)
                    + (keystate[1] << 8 & 0xffffL)
                    + (keystate[2] & 0xffL);

            long key_b = (keystate[3] << 24 & 0xffffffffL)
                    + (keystate[4] << 16 & 0xffffffL)
                    + (keystate[5] << 8 & 0xffffL)
                    + (keystate[6] & 0xffL);

            for (int p = 0; p < r; ++p) {
                long key_a_masked = key_a & 0xffffffL;
                keyexp[p] = (sboxTable[(int) (0xffL & key_a_masked) ^ p] << 4) + key_b;
                keyexp[p] &= 0xffffffffL;

                //linear mixing
                key_a = (key_a_masked << 17 | key_b >> 15 & 0xffffffffL) & 0xffffffffL;
                key_b = (key_b << 17 | key_a_masked >> 7 & 0xffffffffL) & 0xffffffffL;
            }

            for (int p = 0; p < 10; ++p) {
                long t = a + roundFunction(b, keyexp[p % r]);

                // the key state for the next block is taken after round 5
                if (p == 4) {
                    keystate[0] = (byte) (key[0] ^ b >> 16);
                    keystate[1] = (byte) (key[1] ^ b >> 8);
                    keystate[2] = (byte) (key[2] ^ b);
                    keystate[3] = (byte) (key[3] ^ t >> 24);
                    keystate[4] = (byte) (key[4] ^ t >> 16);
                    keystate[5] = (byte) (key[5] ^ t >> 8);
                    keystate[6] = (byte) (key[6] ^ t);
                }

                a = b;  //swap
                b = t;
            }

            // write block back to plaintext
            plaintext[blk + 0] = (byte) (b >> 24 & 0xff);
            plaintext[blk + 1] = (byte) (b >> 16 & 0xff);
            plaintext[blk + 2] = (byte) (b >> 8 & 0xff);
            plaintext[blk + 3] = (byte) (b & 0xff);

            plaintext[blk + 4] = (byte) (a >> 24 & 0xff);
            plaintext[blk + 5] = (byte) (a >> 16 & 0xff);
            plaintext[blk + 6] = (byte) (a >> 8 & 0xff);
            plaintext[blk + 7] = (byte) (a & 0xff);

            // go to the next block
            blk += 8;

            r = 2;
        }
        return true;
    }

    /**
     * Decrypts n bytes (rounded up to the nearest multiple of 8) in place.
     *
     * @param key the key to decrypt with (56-bit, indexes 0 to 6)
     * @param ciphertext the bytes to decrypt
     * @param n the number of bytes to decrypt
     * @return false if the key is not 7 bytes long
     */
    public static boolean decrypt(byte[] key, byte[] ciphertext, int n) {
        if (key.length != 7) return false;

        long[] keyexp = new long[10]; // expanded key schedule
        byte[] keystate = new byte[7]; // key state for the current block

        // Initialize state to the original key.
        System.arraycopy(key, 0, keystate, 0, 7);

        // number of expanded round keys for the current block
        int r = 10;
        // block to process as index into ciphertext
        int blk = 0;

        for (int i = 0; i < n; i += 8) { // process ciphertext in increments of 8 bytes
            // split block into 32-bit halves
            long a = (ciphertext[blk + 0] << 24 & 0xffffffffL)
                    + (ciphertext[blk + 1] << 16 & 0xffffffL)
                    + (ciphertext[blk + 2] << 8 & 0xffffL)
                    + (ciphertext[blk + 3] & 0xffL);

            long b = (ciphertext[blk + 4] << 24 & 0xffffffffL)
                    + (ciphertext[blk + 5] << 16 & 0xffffffL)
                    + (ciphertext[blk + 6] << 8 & 0xffffL)
                    + (ciphertext[blk + 7] & 0xffL);

            //key schedule
            long key_a = (keystate[0] << 16 & 0xffffffL)
                    + (keystate[1] << 8 & 0xffffL)
                    + (keystate[2] & 0xffL);

            long key_b = (keystate[3] << 24 & 0xffffffffL)
                    + (keystate[4] << 16 & 0xffffffL)
                    + (keystate[5] << 8 & 0xffffL)
                    + (keystate[6] & 0xffL);

            for (int p = 0; p < r; ++p) {
                long key_a_masked = key_a & 0xffffffL;
                keyexp[p] = (sboxTable[(int) (0xffL & key_a_masked) ^ p] << 4) + key_b;
                keyexp[p] &= 0xffffffffL;

                //linear mixing
                key_a = (key_a_masked << 17 | key_b >> 15 & 0xffffffffL) & 0xffffffffL;
                key_b = (key_b << 17 | key_a_masked >> 7 & 0xffffffffL) & 0xffffffffL;
            }

            for (int p = 9; p >= 0; --p) {
                long t = a - roundFunction(b, keyexp[p % r]);

                // the key state for the next block is taken at round 6
                if (p == 5) {
                    keystate[0] = (byte) (key[0] ^ t >> 16);
                    keystate[1] = (byte) (key[1] ^ t >> 8);
                    keystate[2] = (byte) (key[2] ^ t);
                    keystate[3] = (byte) (key[3] ^ b >> 24);
                    keystate[4] = (byte) (key[4] ^ b >> 16);
                    keystate[5] = (byte) (key[5] ^ b >> 8);
                    keystate[6] = (byte) (key[6] ^ b);
                }

                a = b;  //swap
                b = t;
            }

            // write block back to ciphertext
            ciphertext[blk + 0] = (byte) (b >> 24 & 0xff);
            ciphertext[blk + 1] = (byte) (b >> 16 & 0xff);
            ciphertext[blk + 2] = (byte) (b >> 8 & 0xff);
            ciphertext[blk + 3] = (byte) (b & 0xff);

            ciphertext[blk + 4] = (byte) (a >> 24 & 0xff);
            ciphertext[blk + 5] = (byte) (a >> 16 & 0xff);
            ciphertext[blk + 6] = (byte) (a >> 8 & 0xff);
            ciphertext[blk + 7] = (byte) (a & 0xff);

            // go to the next block
            blk += 8;
            r = 2;

        }
        return true;
    }
}
