/*
 * Resettable transform that writes an input byte range into an output array and returns an int.
 */
package unnamed;

public abstract interface BufferCodec
{
  public abstract void reset();

  public abstract int process(byte[] input, int inOffset, int length, byte[] output, int outOffset);
}
