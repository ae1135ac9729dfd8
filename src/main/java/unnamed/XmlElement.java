/*
 * Wraps a DOM Element in an eagerly built tree. The constructor copies every attribute into an
 * XmlAttribute wrapper and recursively wraps every child element, so later lookups walk these
 * vectors instead of the DOM. Names are matched as exact strings against getNodeName, which
 * includes any prefix, such as 'ds:Reference'. getChildByPath follows a dot-separated path of such
 * names.
 */
package unnamed;

import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlElement {
   public Element element = null;
   private XmlElement parent = null;
   private Vector attributes = new Vector();
   public Vector children = new Vector();

   public XmlElement(Element element) throws XmlException {
      if (element == null) {
         throw new XmlException("element is null", "XMLElement::XMLElement");
      } else {
         this.element = element;
         NamedNodeMap attrNodeMap = this.element.getAttributes();
         Node attr;
         if (attrNodeMap != null) {
            int attrCount = attrNodeMap.getLength();

            for(int i = 0; i < attrCount; ++i) {
               attr = attrNodeMap.item(i);
               if (attr != null) {
                  XmlAttribute XmlAttribute = new XmlAttribute(attr);
                  this.attributes.addElement(XmlAttribute);
               }
            }
         }

         NodeList list = this.element.getChildNodes();
         int count = list.getLength();

         for(int i = 0; i < count; ++i) {
            attr = list.item(i);
            // Node type 1 is ELEMENT_NODE. Text, comment and other nodes are skipped, so children
            // holds only elements, in document order.
            if (attr != null && attr.getNodeType() == 1) {
               XmlElement XmlElement = new XmlElement((Element)attr);
               this.children.addElement(XmlElement);
            }
         }

      }
   }

   /**
    * Returns the first child's value only when that child is a text node (type 3, TEXT_NODE). An
    * empty element, or one that starts with a comment or a child element, throws XmlException.
    * When text is split across several nodes, only the first node is returned.
    */
   public final String getTextValue() throws XmlException {
      try {
         Node valueNode = this.element.getFirstChild();
         if (valueNode == null) {
            throw new XmlException("first child node is null", "XMLElement::getValueNode");
         } else if (valueNode.getNodeType() != 3) {
            throw new XmlException("not text node", "XMLElement::getValueNode");
         } else {
            return valueNode.getNodeValue();
         }
      } catch (DOMException e) {
         throw new XmlException(e.toString(), "XMLElement::getStrValue");
      }
   }

   /**
    * Searches direct children only and returns matches in document order; an empty vector means no
    * match.
    */
   public final Vector getChildrenByName(String elementName) {
      Vector data = this.children;
      Vector resultList = new Vector();

      for(int i = 0; i < data.size(); ++i) {
         if (((XmlElement)data.get(i)).element.getNodeName().compareTo(elementName) == 0) {
            resultList.addElement(data.get(i));
         }
      }

      return resultList;
   }

   /**
    * Resolves elementName with getChildByPath, where an empty string means this element. It then
    * returns that element's attribute named attributeName, or null when the element is missing or
    * no attribute has that name.
    */
   public final XmlAttribute getAttributeValue(String elementName, String attributeName) {
      XmlElement XmlElement = this.getChildByPath(elementName);
      XmlAttribute attribute;
      if (XmlElement == null) {
         attribute = null;
      } else {
         Vector attributeList = new Vector();

         for(int i = 0; i < XmlElement.attributes.size(); ++i) {
            if (((XmlAttribute)XmlElement.attributes.get(i)).node.getNodeName().compareTo(attributeName) == 0) {
               attributeList.addElement(XmlElement.attributes.get(i));
            }
         }

         if (attributeList.size() != 0 && attributeList.size() <= 1) {
            attribute = (XmlAttribute)attributeList.get(0);
         } else {
            attribute = null;
         }
      }

      return attribute;
   }

   /**
    * Walks the path one dot-separated name at a time, and each step needs exactly one child of
    * that name; zero or several matches give null. Example: 'o-dd:datetime.o-dd:start' finds the
    * single o-dd:datetime child, then its single o-dd:start child. An empty path returns this
    * element.
    */
   public final XmlElement getChildByPath(String path) {
      XmlElement XmlElement = this;
      int index;

      for(String tempPath = path; tempPath.length() != 0; tempPath = tempPath.substring(index + 1, tempPath.length())) {
         Vector nodeList;
         if (tempPath.indexOf(".") <= 0) {
            nodeList = XmlElement.getChildrenByName(tempPath);
            if (nodeList.size() != 0 && nodeList.size() <= 1) {
               XmlElement = (XmlElement)nodeList.get(0);
            } else {
               XmlElement = null;
            }
            // Breaking here skips the loop's update step, which uses index, and index is set only
            // for segments followed by a dot.
            break;
         }

         index = tempPath.indexOf(".");
         nodeList = XmlElement.getChildrenByName(tempPath.substring(0, index));
         if (nodeList.size() != 0 && nodeList.size() <= 1) {
            XmlElement = (XmlElement)nodeList.get(0);
         } else {
            XmlElement = null;
            break;
         }
      }

      return XmlElement;
   }
}
