/*
 * Parses an input stream into a DOM Document with the JDK's DocumentBuilderFactory and exposes it
 * in the public document field. Any configuration, parse or I/O failure is rethrown as
 * XmlException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class XmlDocument {
   private DocumentBuilderFactory factory = null;
   private DocumentBuilder builder = null;
   public Document document = null;

   public XmlDocument(InputStream is) throws XmlException {
      this.factory = DocumentBuilderFactory.newInstance();

      // Do not resolve external entities while parsing
      try {
         // Turning off both features stops the parser from expanding entities declared outside the
         // document. If the parser rejects a feature, the exception is ignored and parsing uses
         // the factory defaults; a failure on the first call also skips the second.
         this.factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         this.factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (ParserConfigurationException e) {
         // the parser does not support these features
      }

      try {
         this.builder = this.factory.newDocumentBuilder();
         this.document = this.builder.parse(is);
      } catch (ParserConfigurationException e) {
         throw new XmlException(e.toString(), "XMLDocument::XMLDocument");
      } catch (SAXException e) {
         throw new XmlException(e.toString(), "XMLDocument::XMLDocument");
      } catch (IOException e) {
         throw new XmlException(e.toString(), "XMLDocument::XMLDocument");
      }
   }
}
