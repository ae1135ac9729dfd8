package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class AbstractEncodable implements Asn1Encodable {
   public byte[] encode() throws IOException {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      (new Asn1OutputStream(baos)).writeObject(this);
      return baos.toByteArray();
   }

   public final byte[] getDerBytes() {
      byte[] bytes = null;

      try {
         if ("DER".equals("DER")) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            (new DerOutputStream(baos)).writeObject(this);
            bytes = baos.toByteArray();
         } else {
            bytes = this.encode();
         }
      } catch (IOException e) {
      }

      return bytes;
   }

   @Override
   public final Asn1Primitive toPrimitive() {
      return this.buildPrimitive();
   }

   public abstract Asn1Primitive buildPrimitive();

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Asn1Encodable)) {
         return false;
      } else {
         Asn1Encodable obj = (Asn1Encodable)o;
         return this.buildPrimitive().equals(obj.toPrimitive());
      }
   }

   @Override
   public int hashCode() {
      return this.buildPrimitive().hashCode();
   }
}
