/*
 * Verifies a signed XML document by slicing strings rather than walking a DOM. verifyDigest cuts
 * the data section out of a document, compacts it with extractElements and compares its SHA-1
 * digest with the signedData field. verifySignature cuts out the SignedInfo section, adds
 * namespace declarations, compacts it and checks an RSA signature with SHA-1 over it. Each returns
 * false when its field is null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

public final class SignatureVerifier {
   public HexBytes signedData = null;
   public HexBytes certificate = null;
   /**
    * Inserted right after '<ds:SignedInfo' in verifySignature, so these declarations become part
    * of the text the signature is checked over.
    */
   private final String xmlnsDeclarations = " xmlns=\"http://signer.example/ds#\" xmlns:drcs=\"http://www.publisher.example/ns/#drcs\" xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"";

   /**
    * Keeps every tag and the text between tags, except text beginning with a newline, carriage
    * return or space, which is dropped up to the next '<'. Returns null when there is no '<', when
    * a '<' has no later '>', or when non-whitespace text follows the last tag. Example: '<a>'
    * followed by a newline, a space and '<b>x</b>' becomes '<a><b>x</b>'.
    */
   private static String extractElements(String xml) {
      String result = "";
      boolean isClean = false;
      int ptr = 0;

      while(true) {
         int index = xml.indexOf('<', ptr);
         if (index >= 0) {
            int index2 = xml.indexOf('>', index);
            if (index2 > 0) {
               result = result + xml.substring(index, index2 + 1);
               ptr = index2 + 1;
               if (index2 + 1 >= xml.length()) {
                  isClean = true;
                  continue;
               }

               char c = xml.charAt(ptr);
               if (c != '\n' && c != '\r' && c != ' ') {
                  index = xml.indexOf('<', ptr);
                  if (index >= 0) {
                     result = result + xml.substring(ptr, index);
                     ptr = index;
                     isClean = true;
                     continue;
                  }

                  isClean = false;
               } else {
                  isClean = true;
                  continue;
               }
            } else {
               isClean = false;
            }
         }

         return isClean ? result : null;
      }
   }

   /**
    * The key comes from the certificate argument, parsed as X.509 and cast to an RSA key. The null
    * test and the signature bytes checked both use the certificate field. Any exception, such as a
    * malformed certificate or a non-RSA key, is printed and gives false.
    */
   public final boolean verifySignature(HexBytes certificate, byte[] signerInfo) {
      boolean isVerified = false;
      if (this.certificate == null) {
         isVerified = false;
      } else {
         try {
            ByteArrayInputStream bais = new ByteArrayInputStream(certificate.toBytes());
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate dsCert = (X509Certificate)cf.generateCertificate(bais);
            PublicKey publicKey = dsCert.getPublicKey();
            RSAPublicKey rsaPublicKey = (RSAPublicKey)publicKey;
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(rsaPublicKey);
            String signerInfoString = new String(signerInfo);
            // 14 is the length of '<ds:SignedInfo', so the slice starts after the tag name, at its
            // attributes or its '>'.
            int signedInfoStrIndex = signerInfoString.indexOf("<ds:SignedInfo") + 14;
            String signedInfo;
            if (signedInfoStrIndex == -1) {
               signedInfo = null;
            } else {
               int signedInfoEndIndex = signerInfoString.indexOf("</ds:SignedInfo>");
               if (signedInfoEndIndex == -1) {
                  signedInfo = null;
               } else {
                  // 16 is the length of '</ds:SignedInfo>', so the slice ends just past the
                  // closing tag.
                  signedInfoEndIndex += 16;
                  if (signedInfoEndIndex > signerInfoString.length()) {
                     signedInfo = null;
                  } else {
                     signedInfo = signerInfoString.substring(signedInfoStrIndex, signedInfoEndIndex);
                     String cannonicalized = "<ds:SignedInfo" + this.xmlnsDeclarations + signedInfo;
                     signedInfo = extractElements(cannonicalized);
                  }
               }
            }

            if (signedInfo != null) {
               // Uses the platform default charset, matching how signerInfo was decoded into a
               // string.
               sig.update(signedInfo.getBytes());
               isVerified = sig.verify(this.certificate.toBytes());
               if (isVerified) {
                  isVerified = true;
               } else {
                  isVerified = false;
               }
            } else {
               isVerified = false;
            }
         } catch (Exception e) {
            e.printStackTrace();
            isVerified = false;
         }
      }

      return isVerified;
   }

   /**
    * Takes the text from '<RootElement' through the first '</drcs:data>' and closes it with
    * '</RootElement>'. It then compacts that text and compares its SHA-1 digest byte for byte with
    * signedData. A missing marker or a failed compaction gives false.
    */
   public final boolean verifyDigest(byte[] contentDocument) {
      boolean isVerified = false;
      if (this.signedData == null) {
         isVerified = false;
      } else {
         MessageDigest digest = null;
         String contentDocumentString = new String(contentDocument, StandardCharsets.UTF_8);
         int dataStrIndex = contentDocumentString.indexOf("<RootElement");
         String data;
         if (dataStrIndex == -1) {
            data = null;
         } else {
            int dataEndIndex = contentDocumentString.indexOf("</drcs:data>");
            if (dataEndIndex == -1) {
               data = null;
            } else {
               // 12 is the length of '</drcs:data>', which keeps the closing tag in the slice.
               dataEndIndex += 12;
               String dataString = contentDocumentString.substring(dataStrIndex, dataEndIndex);
               dataString = dataString + "</RootElement>";
               data = extractElements(dataString);
            }
         }

         if (data == null) {
            isVerified = false;
         } else {
            try {
               digest = MessageDigest.getInstance("SHA");
               digest.update(data.getBytes(StandardCharsets.UTF_8));
               byte[] digested = digest.digest();
               isVerified = Arrays.equals(digested, this.signedData.toBytes());
            } catch (NoSuchAlgorithmException e) {
               e.printStackTrace();
               isVerified = false;
            }
         }
      }

      return isVerified;
   }
}
