/*
 * Base class for Bouncy Castle ASN.1 objects. Subclasses supply buildPrimitive, and
 * toASN1Primitive, equals and hashCode all build on it. The encoding methods serialize the object
 * by writing it to an ASN.1 output stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Primitive;

public abstract class AbstractEncodable implements ASN1Encodable {
   /**
    * Creates the stream with no encoding argument, unlike the DER stream used by getDerBytes.
    */
   public byte[] encode() throws IOException {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ASN1OutputStream.create(baos).writeObject(this);
      return baos.toByteArray();
   }

   public final byte[] getDerBytes() {
      byte[] bytes = null;

      try {
         // Both sides are the same literal, so this branch always runs and writes DER. An
         // IOException leaves bytes null, and null is returned.
         if ("DER".equals("DER")) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ASN1OutputStream.create(baos, ASN1Encoding.DER).writeObject(this);
            bytes = baos.toByteArray();
         } else {
            bytes = this.encode();
         }
      } catch (IOException e) {
      }

      return bytes;
   }

   @Override
   public final ASN1Primitive toASN1Primitive() {
      return this.buildPrimitive();
   }

   public abstract ASN1Primitive buildPrimitive();

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof ASN1Encodable)) {
         return false;
      } else {
         ASN1Encodable obj = (ASN1Encodable)o;
         // Compares the built primitives, so an ASN1Encodable of another class with the same
         // primitive counts as equal. hashCode also rebuilds the primitive on each call.
         return this.buildPrimitive().equals(obj.toASN1Primitive());
      }
   }

   @Override
   public int hashCode() {
      return this.buildPrimitive().hashCode();
   }
}
