/*
 * Contract for encrypting size input bytes into output, with a block size.
 */
package unnamed;

public abstract interface BlockEncryptor
{
  public abstract int getBlockSize();

  public abstract int encrypt(byte[] input, int size, byte[] output);
}
