package unnamed;

public final class EncodedValue extends Asn1OctetString {
   EncodedValue(byte[] pBytes) {
      super(pBytes);
   }
}
