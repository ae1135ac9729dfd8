/*
 * Helpers for the decryptor setup in `ContentInputStream`. `readIv` returns the first 16 bytes of
 * a data box. `decryptKey` turns the credentials' key bytes, read as a default-charset String,
 * into an RSA key pair and unwraps an AES content key with the private key. Both methods return
 * null on failure instead of throwing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.NoSuchPaddingException;

public final class KeyUtils
{
  static byte[] readIv(OddaBox data)
  {
    try
    {
      InputStream stream = new DcfInputStream(data.file, data.dataStart, data.dataEnd);
      byte[] bytes = new byte[16];
      // Returns null if fewer than 16 bytes arrive in one read or an `IOException` occurs.
      if (stream.read(bytes) == 16)
      {
        stream.close();
        return bytes;
      }
      stream.close();
    }
    catch (IOException e)
    {
    }
    return null;
  }

  public static byte[] decryptKey(byte[] encrypted, KeyCard credentials)
  {
    byte[] keyData = credentials.getKey();
    byte[] result;
    // Missing key bytes, a key pair that cannot be parsed, or any of the four caught crypto
    // exceptions all give null.
    if (keyData == null)
    {
      result = null;
    }
    else
    {
      KeyPair pair = RsaKeyLoader.parseKeyPair(new String(keyData));
      if (pair != null)
      {
        try
        {
          return new RsaKeyUnwrapper(pair.getPrivate()).unwrapAesKey(encrypted);
        }
        catch (InvalidKeyException e)
        {
          e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
          e.printStackTrace();
        }
        catch (NoSuchProviderException e)
        {
          e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
          e.printStackTrace();
        }
      }
      result = null;
    }
    return result;
  }
}
