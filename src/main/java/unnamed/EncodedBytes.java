package unnamed;

public final class EncodedBytes extends ByteEncoded {
   EncodedBytes(byte[] pBytes) {
      super(pBytes);
   }
}
