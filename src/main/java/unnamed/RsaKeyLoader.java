/*
 * Builds an RSA key pair from a Base64 string holding a DER-encoded RSA private key sequence.
 * Items 1 to 8 are read as modulus, public exponent, private exponent, the two primes, the two CRT
 * exponents and the CRT coefficient, and item 0 is skipped. Both keys are generated through the
 * Bouncy Castle provider named "BC". Null input returns null, and so do the four caught
 * exceptions, including a provider that isn't registered.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.encoders.Base64;

public final class RsaKeyLoader {
  public static KeyPair parseKeyPair(String key) {
    if (key == null) return null;
    ByteArrayInputStream str = new ByteArrayInputStream(Base64.decode(key));
    ASN1InputStream asnin = new ASN1InputStream(str);
    ASN1Sequence seq = null;
    try {
      // An item that is not the expected ASN.1 type throws ClassCastException, which the catches
      // below don't handle.
      seq = (ASN1Sequence) asnin.readObject();
      ASN1Integer modulus = (ASN1Integer) seq.getObjectAt(1);
      ASN1Integer publicExponent = (ASN1Integer) seq.getObjectAt(2);
      ASN1Integer privateExponent = (ASN1Integer) seq.getObjectAt(3);
      ASN1Integer p = (ASN1Integer) seq.getObjectAt(4);
      ASN1Integer q = (ASN1Integer) seq.getObjectAt(5);
      ASN1Integer dP = (ASN1Integer) seq.getObjectAt(6);
      ASN1Integer dQ = (ASN1Integer) seq.getObjectAt(7);
      ASN1Integer inverseQ = (ASN1Integer) seq.getObjectAt(8);

      RSAPublicKeySpec publicSpec = new RSAPublicKeySpec(modulus.getValue(), publicExponent.getValue());
      RSAPrivateCrtKeySpec privateSpec = new RSAPrivateCrtKeySpec(
              modulus.getValue(),
              publicExponent.getValue(),
              privateExponent.getValue(),
              p.getValue(),
              q.getValue(),
              dP.getValue(),
              dQ.getValue(),
              inverseQ.getValue());
      KeyFactory fact = KeyFactory.getInstance("RSA", "BC");
      return new KeyPair(fact.generatePublic(publicSpec), fact.generatePrivate(privateSpec));

    } catch (IOException e) {
    } catch (NoSuchAlgorithmException e) {
    } catch (NoSuchProviderException e) {
    } catch (InvalidKeySpecException e) {
    }
    return null;
  }
}
