/*
 * Wraps a DOM attribute node and rejects null at construction. A DOMException from reading the
 * value becomes an XmlException, the type the parsers catch.
 */
package unnamed;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

public final class XmlAttribute {
   Node node;

   public XmlAttribute(Node node) throws XmlException {
      if (node == null) {
         throw new XmlException("attribute is null", "XMLAttribute::XMLAttribute");
      } else {
         this.node = node;
      }
   }

   public final String getStrValue() throws XmlException {
      try {
         return this.node.getNodeValue();
      } catch (DOMException e) {
         throw new XmlException(e.toString(), "XMLAttribute::getStrValue");
      }
   }
}
