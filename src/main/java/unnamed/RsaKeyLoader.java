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

public final class RsaKeyLoader {
  /**
   * Reads a Base64 DER RSA key in PKCS#1 order, skipping element 0: modulus, public exponent,
   * private exponent, the two primes, the two CRT exponents, then the coefficient. Returns null
   * for null input or any caught checked failure; a wrong element type still throws
   * ClassCastException.
   */
  public static KeyPair parseKeyPair(String key) {
    if (key == null) return null;
    ByteArrayInputStream str = new ByteArrayInputStream(Base64Decoder.decode(key));
    AsnInputStream asnin = new AsnInputStream(str);
    AsnSequence seq = null;
    try {
      seq = (AsnSequence) asnin.read();
      AsnInteger modulus = (AsnInteger) seq.get(1);
      AsnInteger publicExponent = (AsnInteger) seq.get(2);
      AsnInteger privateExponent = (AsnInteger) seq.get(3);
      AsnInteger p = (AsnInteger) seq.get(4);
      AsnInteger q = (AsnInteger) seq.get(5);
      AsnInteger dP = (AsnInteger) seq.get(6);
      AsnInteger dQ = (AsnInteger) seq.get(7);
      AsnInteger inverseQ = (AsnInteger) seq.get(8);

      RSAPublicKeySpec publicSpec = new RSAPublicKeySpec(modulus.toBigInteger(), publicExponent.toBigInteger());
      RSAPrivateCrtKeySpec privateSpec = new RSAPrivateCrtKeySpec(
              modulus.toBigInteger(),
              publicExponent.toBigInteger(),
              privateExponent.toBigInteger(),
              p.toBigInteger(),
              q.toBigInteger(),
              dP.toBigInteger(),
              dQ.toBigInteger(),
              inverseQ.toBigInteger());
      // The BC provider is requested by name; if it is not registered, the NoSuchProviderException
      // is caught and null is returned.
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
