/*
 * Transforms bytes from an offset into an output array, and may throw PaddingException.
 */
package unnamed;

public abstract interface ByteProcessor
{
  public abstract int process(byte[] input, int offset, byte[] output)
    throws PaddingException;
}
