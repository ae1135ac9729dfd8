package unnamed;

import org.bouncycastle.asn1.DEROctetString;

// Unused. Bouncy Castle's ASN1OctetString cannot be subclassed outside its package, so this
// extends its concrete DER octet string.

public final class EncodedValue extends DEROctetString {
   EncodedValue(byte[] pBytes) {
      super(pBytes);
   }
}
