package unnamed;

public abstract interface ByteStream
{
  public abstract int available();

  public abstract int read(byte[] input, int offset, byte[] output);
}
