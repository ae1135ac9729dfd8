package unnamed;

public final class BinaryValue extends BinaryPrimitive {
   BinaryValue(byte[] pBytes) {
      super(pBytes);
   }
}
