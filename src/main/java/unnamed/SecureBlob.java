/*
 * Parses a serialized blob and decrypts its data with a key derived from key-card data. The layout
 * is: byte 0 holds the version nibbles, byte 1 the algorithm, bytes 2–33 a 32-byte salt, bytes
 * 34–35 a big-endian count, and the data starts at byte 36. The constructor validates and copies
 * the fields; decrypt derives a key from the salt, the minor version and the caller's 16 bytes,
 * then runs the stored data through a decryptor.
 */
package unnamed;

import java.util.Vector;

public final class SecureBlob {
  private static final byte VERSION = 1;
  private static final int COUNT_LENGTH = 4;
  
  private byte majorVersion = -1;
  private byte minorVersion = -1;
  private int algorithm = -1;
  /**
   * Its set bits pick which table entries make up the derivation key.
   */
  private byte[] salt = new byte[32];
  private byte[] countBytes = new byte[2];
  private int padding = 0;
  
  private byte[] payload = null;
  
  /**
   * <p>parse secure blob</p>
   * 
   * @param input serialized secure blob
   * @exception NullPointerException if the input is null
   * @exception IndexOutOfBoundsException if the data offset and data length do not match the given data
   * @exception DecryptException if the input is invalid.
   */
  public SecureBlob(byte[] input) throws DecryptException {
    int count;
    
    if(input == null)
      throw new NullPointerException();
    else if(0 < 0 || input.length < 0 + input.length)
      throw new IndexOutOfBoundsException();

    // check length
    if(input.length < 4 + 32)
      throw new DecryptException("buffer length is smaller than header size");

    // process version(8)
    byte[] array = new byte[1];
    System.arraycopy(input, 0, array, 0, array.length);
    int temp = bytesToInt(array);
    // The high nibble is the major version and must equal 1; the low nibble later selects the key
    // table. For example, 0x13 gives major 1, minor 3.
    majorVersion = (byte) ((temp >> 4) & 0x0F);
    minorVersion = (byte) (temp & 0x0F);
    if(majorVersion != VERSION || minorVersion > 0x0F || minorVersion < 0)
      throw new DecryptException("invalid version");
    
    // process algorithm(8)
    array = new byte[1];
    System.arraycopy(input, array.length, array, 0, array.length);
    algorithm = bytesToInt(array);
    // Only algorithm 4 is accepted, so deriveKey is always reached with 4.
    if (algorithm != 4) {
      throw new DecryptException("unsupported algorithm identifier");
    }
    
    // read salt(32 bytes)
    System.arraycopy(input, array.length + 1, salt, 0, salt.length);
    
    // read count(16)
    System.arraycopy(input, 2 + salt.length, countBytes, 0, countBytes.length);
    count = bytesToInt(countBytes);
    switch(algorithm) {
      case 0:
      case 1:
      case 7:
        padding = 0;
        break;
      case 2:
      case 3:
        padding = 8 - (count % 8);
        break;
      case 4:
      case 5:
        // Padding is always 1–16 bytes: a count of 20 adds 12, and a count of 32 adds a full 16.
        padding = 16 - (count % 16);
        break;
      case 6:
        padding = -1;
        break;
      default: // not support
        padding = -1;
    }
    if(padding == -1)
      throw new DecryptException("count padding fail");

    // check length
    if(input.length < 4 + 32 + count + padding)
      throw new DecryptException("input buffer is too small");

    // read data
    payload = new byte[count + padding];
    // The data begins at offset 36. With a count of 20 and padding of 12, this copies 32 bytes, so
    // the input needs at least 68 bytes.
    System.arraycopy(input, 4 + 32, payload, 0, payload.length);
  }
  
  /**
   * Returns null unless keyCardData is 16 bytes, salt is 32 bytes and index is not negative. Every
   * lookup must return 8 bytes, and the collected table must total exactly 16 bytes.
   */
  private static byte[] deriveKey(byte[] keyCardData, byte[] salt,  
                                  int algorithm, int index) {
    byte[] resultBytes = null;
    
    // parameter check
    if(keyCardData.length != 16 || salt.length != 32) return null;
    if(index < 0 || salt.length != 32) return null;
    
    // get table: one 8-byte entry for every bit set in the salt
    byte[] tableBytes = null;
    Vector vector = new Vector();
    // Lists bit positions, scanning each byte from the high bit down. For example, salt[0] = 0x05
    // and salt[1] = 0x80 give positions 2, 0 and 15.
    for(int i = 0; i < salt.length; i++) {
      int temp = salt[i] & 0xFF;
      if(temp == 0) continue; // next
      
      for(int j = 7; j >= 0; j--) {
        if (((temp >> j) & 0x01) != 0)
          vector.addElement(i*8 + j);
      }
    }
    if(vector.size() > 0) {
      tableBytes = new byte[8 * vector.size()];
      
      for(int i = 0; i < vector.size(); i++) {
        byte[] temp = null;
        int leftKey = (int) ((Integer) vector.get(i)).intValue();
        
        // index 0–3 uses KeyTableOne, 4–7 KeyTableTwo and 8–11 KeyTableThree. A minor version of
        // 12–15 matches no table, so the result is null.
        switch(index/4 + 1) {
          case 1: temp = KeyTableOne.lookup(index, leftKey); break;
          case 2: temp = KeyTableTwo.lookup(index, leftKey); break;
          case 3: temp = KeyTableThree.lookup(index, leftKey); break;
        }
        
        if(temp != null && temp.length == 8)
          System.arraycopy(temp, 0, tableBytes, i*8, 8);
        else {
          tableBytes = null;
          break;
        }
      }
    }
    
    // 16 bytes means exactly two set bits in the whole salt; any other count yields null and
    // decrypt throws.
    if(tableBytes != null && tableBytes.length == 16) {
      // xor
      if(algorithm == 1) {
        resultBytes = new byte[16];
        
        for(int i = 0; i < resultBytes.length; i++)
          resultBytes[i] = (byte) (tableBytes[i] ^ keyCardData[i]);
      } else if(algorithm == 2) {
        BlockEncryptor processor = CipherFactory.createEncryptor64(tableBytes);
        if(processor == null) return null;
        
        resultBytes = new byte[processor.getBlockSize()];
        try {
          if(processor.encrypt(keyCardData,
                            keyCardData.length,
                            resultBytes) != resultBytes.length)
            resultBytes = null;
        } catch(Exception e) { e.printStackTrace(); resultBytes = null; }
      } else if(algorithm == 4) {
        // The two table entries form the key that encrypts the card data; the result length is the
        // encryptor's block size.
        BlockEncryptor processor = CipherFactory.createEncryptor(tableBytes);
        if(processor == null) return null;

        resultBytes = new byte[processor.getBlockSize()];
        try {
          if(processor.encrypt(keyCardData,
                            keyCardData.length,
                            resultBytes) != resultBytes.length)
            resultBytes = null;
        } catch(Exception e) { e.printStackTrace(); resultBytes = null; }
      }
    }
    
    return resultBytes;
  }
  
  /**
   * Reads up to 4 bytes big-endian, so {0x01, 0x02} gives 258. A longer input returns -1.
   */
  private static int bytesToInt(byte[] input) {
    int result = 0;
    
    if(input.length > 4)
      result = -1;
    else {
      for(int i = input.length - 1, j = 0; j < input.length; i--) {
        result += (input[j++] & 0xFF) << (i*8);
      }
    }
    
    return result;
  }
  
  /**
   * <p>decrypt the secure blob</p>
   * 
   * @param input key card data used to derive the cipher key
   * @exception NullPointerException if the input is null
   * @exception DecryptException if the cipher key or the decryptor cannot be created.
   */
  public final byte[] decrypt(byte[] input) throws DecryptException {
    byte[] resultBytes = null;

    if(input == null)
      throw new NullPointerException();
      
    // generate key
    byte[] keyBuffer = deriveKey(input, this.salt, this.algorithm, (int) minorVersion);
    // This fails when deriveKey rejects the card data or the salt, for example when the card data
    // is not 16 bytes long.
    if(keyBuffer == null)
      throw new DecryptException("generate cipher key fail");
    
    // decrypt data
    ByteProcessor processor = CipherFactory.createDecryptor(keyBuffer);
    if(processor == null)
      throw new DecryptException("get decryptor fail");
    
    try {
      int length = 0;
      
      byte[] resultBuffer = new byte[this.payload.length];
      System.arraycopy(this.payload, 0, resultBuffer, 0, this.payload.length);
      // Returns the first length bytes of the output. A non-positive length or an exception
      // returns null instead of throwing.
      length = processor.process(this.payload, resultBuffer.length, resultBuffer);
      
      if (length > 0) {
        resultBytes = new byte[length];
        System.arraycopy(resultBuffer, 0, resultBytes, 0, length);
      }
    } catch(Exception e) { e.printStackTrace(); }
    
    return resultBytes;
  }
}
