package unnamed;

import org.bouncycastle.asn1.DERBitString;

// Unused; its base is not named in the code, so it extends Bouncy Castle's DER bit string.

public final class BinaryValue extends DERBitString {
   BinaryValue(byte[] pBytes) {
      super(pBytes);
   }
}
