package unnamed;

import org.bouncycastle.asn1.BEROctetString;

// Unused; its base is not named in the code, so it extends Bouncy Castle's BER octet string.

public final class EncodedBytes extends BEROctetString {
   EncodedBytes(byte[] pBytes) {
      super(pBytes);
   }
}
