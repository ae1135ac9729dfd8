/*
 * Tests for well-formed UTF-8 by decoding and re-encoding the bytes. Malformed sequences decode to
 * replacement characters, so the round trip changes the length or the bytes and the method returns
 * false.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class Utf8Validator {
   public static boolean isValid(byte[] d) {
      try {
         String decodedString = new String(d, "UTF-8");
         byte[] encodedBytes = decodedString.getBytes("UTF-8");
         if (encodedBytes.length != d.length) {
            return false;
         }

         for(int i = 0; i < encodedBytes.length; ++i) {
            if (encodedBytes[i] != d[i]) {
               return false;
            }
         }

         return true;
      } catch (UnsupportedEncodingException e) {
         return false;
      }
   }
}
