package com.beldarex.openssl;

/**
 * This class wraps the native OpenSSL library
 *
 */
public class NativeCipher {
    public static final int AES_BLOCK_SIZE = 16;
    /**
     * Pass one of these as the enc argument of the cbc and ecb calls.
     */
    public static final int AES_ENCRYPT = 1, AES_DECRYPT = 0;
    
    
    /**
     * Expands a raw key into an encryption key schedule.
     * 
     * @param userKey the raw key bytes
     * @param bits the key length in bits
     * @return
     * the key structure
     */
    public synchronized static native AESKey AES_set_encrypt_key(byte[] userKey, int bits);

    /**
     * Every method here is static synchronized, so only one native call runs at a time across all
     * threads.
     */
    public synchronized static native int AES_cbc_encrypt(byte[] in_buf,int in_ofs, int length,
			  byte[] out_buf,int out_ofs, 
    						AESKey key, byte[] iv, 
    						int enc);
    
    public synchronized static native int AES_cbc_encrypt(byte[] in_buf,byte[] out_buf, int length,
			     AESKey key, byte[] iv, 
    						int enc);
    
    public synchronized static native int AES_ecb_encrypt(byte[] in_buf,int in_ofs, int length,
			  byte[] out_buf,int out_ofs,
    						AESKey key,
    						int enc);
    
    public synchronized static native int AES_ecb_encrypt(byte[] in_buf, byte[] out_buf, 
    						AESKey key,
    						int enc);
    
    public synchronized static native AESKey AES_set_decrypt_key(byte[] userKey, int bits);
    
    static {
    	// The native methods cannot be called until this library loads; if it is missing, class
    	// initialization fails.
    	System.loadLibrary("NativeCipher");
    }
}
