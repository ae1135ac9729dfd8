/*
 * Reads a byte range from a `LimitRangeStream` source and decrypts it, keeping decrypted bytes
 * beyond the caller's request in a 512-byte buffer. It also drops the last `paddingLength` bytes
 * of the range. `read` clamps each request to the range, flags `paddingPending` when the request
 * reaches the padding, and hands the work to `readDecrypted`. `startOffset` counts bytes pulled
 * from the source, so the logical position is `startOffset - bufferLength`, and `read`, `skip`,
 * `mark` and `available` all work from that difference. `setStream` swaps the source and moves
 * back to `position` or to the recorded mark.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

// Data is decrypted in independent 512-byte blocks; the cipher is reset before each block.
public final class DecryptingRangeStream extends LimitRangeStream
{
  /**
   * Holds already-decrypted bytes in indices 0 to `bufferLength - 1`; its size of 512 caps how
   * many leftover bytes a read can keep.
   */
  private byte[] buffer;
  private int bufferLength;
  /**
   * Set when the current read reaches the end of the range, so that paddingLength trailing bytes are
   * dropped.
   */
  private boolean paddingPending;

  public DecryptingRangeStream(InputStream stream, long start, long end, int padding, BufferCodec codec)
    throws IOException
  {
    super(stream, start, end, padding, codec);
    this.buffer = new byte[512];
    this.bufferLength = 0;
    this.paddingPending = false;
  }

  private int readDecrypted(byte[] dest, int offset, int length)
    throws IOException
  {
    // Checks the arguments again because `skip` and `setStream` call `read`, which then calls this
    // method.
    if (dest == null)
      throw new NullPointerException();
    if ((offset < 0) || (length < 0) || (length > dest.length - offset))
      throw new IndexOutOfBoundsException();
    if (length == 0)
      return 0;
    int copied;
    if (this.bufferLength > 0)
    {
      // A request for exactly the buffered amount empties the buffer; with padding pending, the
      // last `paddingLength` bytes are left out, so 100 buffered bytes and padding 16 return 84.
      if (length == this.bufferLength)
      {
        if (this.paddingPending)
        {
          length -= this.paddingLength;
          this.paddingPending = false;
        }
        System.arraycopy(this.buffer, 0, dest, offset, length);
        this.bufferLength = 0;
        return length;
      }
      if (length < this.bufferLength)
      {
        if (this.paddingPending)
        {
          if (this.bufferLength < this.paddingLength)
            throw new IOException("buffser size is less than padding, EncryptionLimitRangeStream@EncryptionLimitRangeStream");
          // The buffer reaches the end of the range, so what precedes the padding is the rest.
          length = this.bufferLength - this.paddingLength;
          this.bufferLength = 0;
          this.paddingPending = false;
          System.arraycopy(this.buffer, 0, dest, offset, length);
          return length;
        }
        // A shorter request takes bytes from the front and shifts the rest down; for example, 300
        // buffered and 100 requested leaves 200 at index 0.
        System.arraycopy(this.buffer, 0, dest, offset, length);
        System.arraycopy(this.buffer, length, this.buffer, 0, this.bufferLength - length);
        this.bufferLength -= length;
        return length;
      }
      // A longer request drains the whole buffer first, and the remainder comes from the source at
      // `dest[offset + copied]`.
      System.arraycopy(this.buffer, 0, dest, offset, this.bufferLength);
      copied = this.bufferLength;
      this.bufferLength = 0;
    }
    else
    {
      copied = 0;
    }
    int remaining = length - copied;
    // The source must deliver the whole remainder in one call; a short read is an `IOException`,
    // not a partial result.
    int read = this.source.read(dest, copied + offset, remaining);
    if (read != remaining)
      throw new IOException("need more data to read, readlen = " + Integer.toString(read) + ", remain read len = " + Integer.toString(remaining) + ", pos = " + Long.toString(this.startOffset) + ", bufPos = " + Long.toString(this.bufferLength) + ", endPos = " + Long.toString(this.endOffset) + ", EncryptionLimitRangeStream@readData");
    this.startOffset += read;
    // Each full 512-byte block is decrypted in place in `dest`, with a reset before each block.
    // For example, 1100 remaining bytes give 2 blocks (1024 bytes) and a tail of 76.
    int blocks = remaining / 512;
    for (int block = 0; block < blocks; block++)
    {
      try
      {
        this.decryptor.reset();
        if (this.decryptor.process(dest, copied + offset, 512, dest, copied + offset) != 512)
          System.out.println("decrypt fail, EncryptionLimitRange@readData");
      }
      catch (Exception e)
      {
        throw new IOException("cipherexception : " + e.getMessage() + ", EncryptionLimitRangeStream@readData");
      }
      copied += 512;
    }
    int tail = remaining - blocks * 512;
    // For a 76-byte tail, the raw bytes go into the buffer and are topped up from the source
    // toward 512 bytes. The whole buffer is decrypted, the first 76 bytes go to `dest`, and the
    // other decrypted bytes stay buffered for the next read.
    if (tail > 0)
    {
      System.arraycopy(dest, copied + offset, this.buffer, 0, tail);
      this.bufferLength = tail;
      try
      {
        int more;
        // The top-up never reads past `endOffset`; for example, with 200 bytes left and a tail of
        // 76, only 200 more bytes are read, so `bufferLength` becomes 276.
        if (this.endOffset - this.startOffset > 512 - tail)
          more = this.source.read(this.buffer, tail, 512 - tail);
        else
          more = this.source.read(this.buffer, tail, (int)(this.endOffset - this.startOffset));
        if (more > 0)
        {
          this.bufferLength += more;
          this.startOffset += more;
        }
        // The buffered length must be a multiple of the 16-byte cipher block, or the read fails.
        if (this.bufferLength % 16 > 0)
          throw new IOException("buffer size isn't multiple of decryptor's block size, EncryptionLimitRangeStream@readData");
        int fullBlocks = this.bufferLength / 512;
        int rest = this.bufferLength % 512;
        for (int block = 0; block < fullBlocks; block++)
        {
          this.decryptor.reset();
          this.decryptor.process(this.buffer, block * 512, 512, this.buffer, block * 512);
        }
        if (rest > 0)
        {
          this.decryptor.reset();
          this.decryptor.process(this.buffer, fullBlocks * 512, rest, this.buffer, fullBlocks * 512);
        }
        System.arraycopy(this.buffer, 0, dest, copied + offset, tail);
        this.bufferLength -= tail;
        System.arraycopy(this.buffer, tail, this.buffer, 0, this.bufferLength);
      }
      catch (Exception e)
      {
        throw new IOException("cipherexception(decrypt memory buffer data fail) : " + e.getMessage() + "EncryptionLimitRangeStream@readData");
      }
    }
    // Padding that landed in dest is paddingLength - bufferLength bytes. It is cut from the count,
    // and startOffset moves back so those bytes are never counted as read.
    if (this.paddingPending)
    {
      // Example: padding 16 with `bufferLength` 0 after the copy drops all 16 padding bytes from
      // the count and moves `startOffset` back by 16.
      length -= this.paddingLength - this.bufferLength;
      this.startOffset -= (long)(this.paddingLength - this.bufferLength);
      this.paddingPending = false;
      return length;
    }
    return length;
  }

  @Override
  public final int read(byte[] dest, int offset, int length)
    throws IOException
  {
    if (dest == null)
      throw new NullPointerException();
    if ((offset < 0) || (length < 0) || (length > dest.length - offset))
      throw new IndexOutOfBoundsException();
    int result;
    if (length == 0)
    {
      result = 0;
    }
    else if (this.startOffset + this.paddingLength - this.bufferLength >= this.endOffset)
    {
      result = -1;
    }
    else
    {
      int toRead;
      // Example: with `endOffset` 1024, padding 16, `startOffset` 512, an empty buffer and length
      // 600, 1112 > 1008. So `toRead` becomes 512 and padding is pending; `readDecrypted` returns
      // 496 and leaves `startOffset` at 1008.
      if (this.startOffset - this.bufferLength + length > this.endOffset - this.paddingLength)
      {
        // the read reaches the padding at the end of the range
        toRead = (int)(this.endOffset - this.startOffset + this.bufferLength);
        if (toRead >= length)
          toRead = length;
        this.paddingPending = true;
      }
      else
      {
        toRead = length;
      }
      result = readDecrypted(dest, offset, toRead);
    }
    return result;
  }

  @Override
  public final long size()
  {
    // The plaintext length of the range counted from `position`, which excludes the trailing
    // padding.
    return this.endOffset - this.position - this.paddingLength;
  }

  @Override
  public final long skip(long count)
    throws IOException
  {
    long skipped;
    if (count <= 0L)
    {
      skipped = 0L;
    }
    else
    {
      // `count` is clamped to what is left between the logical position and `endOffset`, padding
      // included.
      if (this.startOffset - this.bufferLength + count > this.endOffset)
        count = this.endOffset - this.startOffset + this.bufferLength;
      // A skip that fits within the buffer is served by reading into a scratch array and
      // discarding it.
      if (count <= this.bufferLength)
      {
        skipped = read(new byte[(int)count], 0, (int)count);
      }
      else
      {
        // Otherwise the buffer is dropped, whole blocks are skipped in the source, and the tail is
        // read so that the buffer ends decrypted. For example, `bufferLength` 100 and count 1300
        // skip 1024 and read 176, returning 1300.
        int buffered = this.bufferLength;
        long rest = count - this.bufferLength;
        int blocks = (int)(rest / 512L);
        int tail = (int)(rest % 512L);
        long sourceSkipped = this.source.skip(blocks * 512);
        if (sourceSkipped < 0L)
          throw new IOException("skip data fail, EncryptionLimitRangeStream@skip");
        this.bufferLength = 0;
        this.decryptor.reset();
        this.startOffset += sourceSkipped;
        if (tail > 0)
        {
          tail = read(new byte[tail], 0, tail);
          if (tail < 0)
            throw new IOException("read remain data fail, EncryptionLimitRangeStream@skip");
        }
        skipped = tail + sourceSkipped + buffered;
      }
    }
    return skipped;
  }

  @Override
  public final void setStream(InputStream stream)
    throws IOException
  {
    // Resets the buffer, the cipher and `startOffset`, then repositions on the new source.
    if (stream == null)
      throw new IOException("inputstream is null, EncryptionLimitRangeStream@reset");
    this.bufferLength = 0;
    this.decryptor.reset();
    this.startOffset = 0L;
    this.source = stream;
    if (this.marked)
    {
      // For a mark, the source skips to `position` plus the whole blocks up to the mark, and the
      // tail is read off. For example, `position` 0 and mark 1300 skip 1024 and then read 276
      // bytes.
      long distance = this.markOffset - this.position;
      int blocks = (int)(distance / 512L);
      int tail = (int)(distance % 512L);
      long skipped = this.source.skip(this.position + blocks * 512);
      if (skipped < 0L)
        throw new IOException("skip data fail, EncryptionLimitRangeStream@rest");
      this.startOffset = skipped + this.startOffset;
      if ((tail > 0) && (read(new byte[tail], 0, tail) < 0))
        throw new IOException("drop remain data fail, EncryptionLimitRangeStream@reset");
    }
    else
    {
      // Without a mark, `startOffset` is set to `position` and nothing is skipped in the new
      // source.
      this.startOffset = this.position;
    }
  }

  @Override
  public final int available()
  {
    // Counts bytes from the logical position to `endOffset`, less the padding, and never returns a
    // negative value.
    long remaining = this.endOffset - this.startOffset + this.bufferLength;
    return remaining - this.paddingLength > 0L ? (int)(remaining - this.paddingLength) : 0;
  }

  @Override
  public final void mark(long offset)
  {
    // `offset` is only range-checked: the mark records the current logical position, not `offset`,
    // and an offset outside the range clears the mark.
    if ((offset >= this.position) && (offset <= this.endOffset))
    {
      this.markOffset = this.startOffset - this.bufferLength;
      this.marked = true;
    }
    else
    {
      this.marked = false;
      this.markOffset = 0L;
    }
  }
}
