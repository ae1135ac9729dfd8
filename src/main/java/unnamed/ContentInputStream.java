/*
 * An abstract input stream over a protected content container. The constructor reads the header's
 * encryption method and sets `state.permission`, then fixes the stream's lengths. For method 1 it
 * can first check the license time and online rules, then builds a CBC decryptor from the
 * license's encrypted content key and the first 16 data bytes. Subclasses supply
 * `read(byte[],int,int)` and `getLength`, and the single-byte and whole-array reads route through
 * that method. `readPaddingLength` can fill `paddingLength` from the last block of a range, and
 * the protected fields are the state that subclasses share.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

public abstract class ContentInputStream extends InputStream
{
  /**
   * `permission` ends as 1 for plain content (method 0), as 0 once a decryptor is set up, and as
   * -1 in every case where access is not granted.
   */
  protected PermissionState state = new PermissionState();

  protected AlbumMetaData metaData = null;
  protected OdrmBox container = null;
  protected LicenseParser rights = null;
  /**
   * Stays -1 until the constructor's last step sets it to 1, so a value of 1 means construction
   * got past every check.
   */
  protected int initState = -1;
  protected KeyCard credentials = null;
  /**
   * Set only on the encrypted path after the license checks pass, and null for plain content or
   * denied access.
   */
  protected BufferCodec decryptor = null;

  protected boolean decryptionEnabled = false;
  protected long headerLength = 0L;
  protected long contentLength = 0L;
  protected long blockOffset = 0L;
  /**
   * -1 means no mark has been recorded in this class.
   */
  protected long mark = -1L;

  /**
   * Zero until `readPaddingLength` decrypts a final block and reads the padding count from its
   * last 16 bytes.
   */
  protected int paddingLength = 0;
  protected long bytesRead = 0L;

  public ContentInputStream(OdrmBox container, AlbumMetaData metaData, LicenseParser rights, StreamFlags flags, KeyCard credentials, Context context, boolean checkAccess)
    throws IOException, ContainerException, ContainerAccessException, ProcessingException, ContentException
  {
    // A null container throws `NullPointerException`, while a missing header or data box throws
    // `IOException`, so both boxes are non-null past this point.
    if (container == null)
      throw new NullPointerException("oma container is null, ContentInputStream@ContentInputStream");
    OdheBox header = container.odheBox;
    OddaBox data = container.oddaBox;
    if ((data == null) || (header == null))
      throw new IOException("content object is null, ContentInputStream@ContentInputStream");
    int granted;
    if ((header != null) && (data != null))
    {
      // Only the first byte of `encryptionMethod` picks the path: 0 means plain content, 1 means
      // encrypted content, and any other value leaves access denied.
      byte method = header.ohdrBox.encryptionMethod[0];
      if (method == 0)
      {
        // plain content needs no decryptor
        this.state.permission = 1;
        granted = 1;
      }
      else if (method == 1)
      {
        // With `checkAccess` false, the time and online checks are skipped, but the key lookup and
        // decryptor setup below still run.
        if (checkAccess)
        {
          if ((context == null) || (flags == null))
            throw new NullPointerException();
          ServerTimeChecker timeChecker;
          boolean timeValid;
          // Any missing link in the license chain counts the same as a failed time check and
          // throws `ContainerAccessException`.
          if ((rights.license != null) && (rights.license.keyRef != null) && (rights.license.keyRef.rights != null) && (rights.license.keyRef.rights.checker != null)
              && ((timeChecker = rights.license.keyRef.rights.checker.checker) != null))
            timeValid = timeChecker.checkTime(context);
          else
            timeValid = false;
          if (!timeValid)
            throw new ContainerAccessException();
          ServerTimeChecker onlineChecker;
          int onlineRequired;
          if ((rights.license != null) && (rights.license.keyRef != null) && (rights.license.keyRef.rights != null) && (rights.license.keyRef.rights.checker != null)
              && ((onlineChecker = rights.license.keyRef.rights.checker.checker) != null) && (onlineChecker.config != null))
          {
            UrlInfo urlInfo;
            if (onlineChecker.config.constraint != null)
              urlInfo = onlineChecker.config.constraint.info;
            else
              urlInfo = null;
            // Online use is required only when the constraint URI text equals "ON" exactly; the
            // comparison is case-sensitive, and null text is compared as "".
            if ((urlInfo != null) && (urlInfo.uri != null) && ((urlInfo.uri.text == null ? "" : urlInfo.uri.text).compareTo("ON") == 0))
              onlineRequired = 1;
            else
              onlineRequired = 0;
          }
          else
          {
            onlineRequired = 0;
          }
          // If online use is required and `flags.locked` is false, construction stops with
          // `ProcessingException`.
          if ((onlineRequired == 1) && (!flags.locked))
            throw new ProcessingException();
        }
        OhdrBox ohdr = header.ohdrBox;
        String contentId;
        // The content ID bytes are turned into a String with the platform default charset.
        if (ohdr.contentId != null)
          contentId = new String(ohdr.contentId);
        else
          contentId = null;
        // Without a content ID or a license parser, access is denied rather than thrown.
        if ((contentId != null) && (rights != null))
        {
          ServerTimeChecker checker;
          boolean referenced;
          if ((rights.license != null) && (rights.license.keyRef != null) && (rights.license.keyRef.rights != null) && (rights.license.keyRef.rights.checker != null)
              && ((checker = rights.license.keyRef.rights.checker.checker) != null))
            referenced = checker.hasReference(contentId);
          else
            referenced = false;
          // Keys are set up only when the checker references this content ID and credentials are
          // present, and then only if the credentials' serial is one of the checker's entries.
          if ((referenced) && (credentials != null))
          {
            String serial = credentials.getSerial();
            if ((serial != null) && (((rights.license != null) && (rights.license.keyRef != null) && (rights.license.keyRef.rights != null) && (rights.license.keyRef.rights.checker != null)
                && (rights.license.keyRef.rights.checker.checker != null)) ? rights.license.keyRef.rights.checker.checker.hasEntry(serial) : false))
            {
              BufferCodec codec;
              if ((contentId != null) && (data != null) && (rights != null) && (credentials != null))
              {
                // The encrypted key is looked up under a prefixed name; for example, content ID
                // "abc" is looked up as "DRCS-Media-Encrypted-Key:abc". It is then unwrapped with
                // the credentials.
                HexBytes encryptedKey = rights.findContentKey("DRCS-Media-Encrypted-Key:" + contentId);
                byte[] contentKey;
                if (encryptedKey == null)
                  contentKey = null;
                else
                  contentKey = KeyUtils.decryptKey(encryptedKey.toBytes(), credentials);
                // The first 16 bytes of the data box serve as the CBC IV; fewer than 16 bytes
                // gives null, and then no codec is built.
                byte[] leadingBytes = KeyUtils.readIv(data);
                codec = ((contentKey != null) && (leadingBytes != null)) ? CipherFactory.createCbcDecryptor(contentKey, leadingBytes) : null;
              }
              else
              {
                codec = null;
              }
              this.decryptor = codec;
              // Once the license checks have passed, a missing key, IV or codec is an error rather
              // than a plain denial.
              if (this.decryptor == null)
                throw new IOException("set decryptor fail, ContentInputStream@checkPermission");
              this.state.permission = 0;
              granted = 1;
            }
            else
            {
              granted = 0;
            }
          }
          else
          {
            granted = 0;
          }
        }
        else
        {
          granted = 0;
        }
      }
      else
      {
        granted = 0;
      }
    }
    else
    {
      granted = 0;
    }
    // A denial does not throw: the object is still built with `permission` set to -1, so callers
    // must check `state.permission`.
    if (granted == 0)
      this.state.permission = -1;
    // For method 1 the header and block offsets become 16, matching the 16 IV bytes at the start
    // of the data, whether or not access was granted.
    if (header.ohdrBox.encryptionMethod[0] == 1)
    {
      this.headerLength = 16L;
      this.blockOffset = 16L;
    }
    // `dataLength` is read as a big-endian two's-complement number; for example, {0x01, 0x00}
    // gives 256. `longValue` keeps only the low 64 bits.
    this.contentLength = new BigInteger(data.dataLength).longValue();
    this.credentials = credentials;
    this.container = container;
    this.metaData = metaData;
    this.rights = rights;
    this.initState = 1;
  }

  /**
   * Returns 0 when `PaddingHelper` raises `PaddingException`, so a bad padding block means no
   * bytes are trimmed.
   */
  private static int parsePaddingLength(byte[] block)
  {
    int i = 0;
    try
    {
      new PaddingHelper();
      i = PaddingHelper.paddingLength(block);
    }
    catch (PaddingException e)
    {
    }
    return i;
  }

  public abstract long getLength();

  // Decrypts the last block of the given range and records the padding length of its final 16 bytes.
  protected final boolean readPaddingLength(long start, long length)
  {
    boolean result;
    if ((this.container != null) && (this.decryptor != null))
    {
      try
      {
        OddaBox data = this.container.oddaBox;
        if (data != null)
        {
          InputStream stream = new DcfInputStream(data.file, data.dataStart, data.dataEnd);
          stream.skip(start);
          // Picks the last 512-byte block or the shorter remainder. For example, length 1300 gives
          // remainder 276, so 1024 bytes are skipped and 276 are read; length 1024 skips 512 and
          // reads 512.
          long remainder = length % 512L;
          byte[] block;
          if (remainder == 0L)
          {
            stream.skip(length - 512L);
            block = new byte[512];
          }
          else
          {
            stream.skip(length - remainder);
            block = new byte[(int)remainder];
          }
          // The cipher is reset so this block decrypts on its own, in the same way
          // `DecryptingRangeStream` resets before each 512-byte block.
          this.decryptor.reset();
          if (stream.read(block) == block.length)
          {
            this.decryptor.process(block, 0, block.length, block, 0);
            byte[] tail = new byte[16];
            System.arraycopy(block, block.length - 16, tail, 0, tail.length);
            this.paddingLength = parsePaddingLength(tail);
          }
          stream.close();
          // Returns true whenever the data box exists, even if the read came up short and
          // paddingLength was left unchanged.
          return true;
        }
      }
      catch (IOException e)
      {
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // Any exception, or a missing data box, gives false and leaves `paddingLength` as it was.
      result = false;
    }
    else
    {
      result = false;
    }
    return result;
  }

  @Override
  public boolean markSupported()
  {
    return true;
  }

  @Override
  public int read()
    throws IOException
  {
    byte[] single = new byte[1];
    // Maps a negative count to -1 (end of stream); otherwise returns the byte as a value from 0 to
    // 255.
    return read(single, 0, single.length) < 0 ? -1 : single[0] & 0xFF;
  }

  @Override
  public int read(byte[] buffer)
    throws IOException
  {
    return read(buffer, 0, buffer.length);
  }

  @Override
  public abstract int read(byte[] buffer, int offset, int length)
    throws IOException;

  @Override
  public synchronized void reset()
    throws IOException
  {
    // Delegates to `InputStream.reset`, which throws `IOException` unless a subclass overrides
    // this method.
    super.reset();
  }
}
