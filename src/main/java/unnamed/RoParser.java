/*
 * Turns an XmlElement tree of a signed XML document into typed value objects. These include
 * key-name and encrypted-key pairs, digest, signature and certificate values wrapped in HexBytes,
 * uid lists, validity data, and SignedInfo with its references and transforms. Each public method
 * takes an element the caller has already located and passes single children to small private
 * helpers, each mapping one element's text or one attribute to one object. Most helpers turn a
 * null input into null and log and swallow their exception, so absent or unreadable nodes appear
 * as null fields or null entries, not errors. The class holds no state.
 */
package unnamed;

import java.util.Vector;

public final class RoParser {
   /**
    * Produces one ContentKeyPair per input element, in input order, from that element's
    * o-ds:keyName and o-ds:encryptedKey children. Either half is null when its child is absent,
    * appears more than once, or has no leading text node. Each entry must be an XmlElement, or the
    * cast throws ClassCastException.
    */
   public static Vector ParseDSKeyInfos(Vector keyInfos) {
      Vector parsed = new Vector();

      for(int i = 0; i < keyInfos.size(); ++i) {
         NameHolder NameHolder = ParseEncryptedKeyName(((XmlElement)keyInfos.get(i)).getChildByPath("o-ds:keyName"));
         ContentHolder contentHolder = ParseEncryptedKey(((XmlElement)keyInfos.get(i)).getChildByPath("o-ds:encryptedKey"));
         parsed.addElement(new ContentKeyPair(NameHolder, contentHolder));
      }

      return parsed;
   }

   /**
    * A null element gives null. An XmlException while reading or wrapping the text is logged and
    * also gives null, so callers cannot tell a missing digest from a malformed one.
    */
   public static DigestValue ParseDSDigestValue(XmlElement digestValue) {
      DigestValue digestValue2;
      try {
         digestValue2 = digestValue == null ? null : new DigestValue(new HexBytes(digestValue.getTextValue()));
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseDSDigestValue");
         digestValue2 = null;
      }

      return digestValue2;
   }

   /**
    * Shared by the transform, digest-method, canonicalization and signature-method parsers. A null
    * attribute gives null, so a missing Algorithm attribute yields a wrapper object holding a null
    * AlgorithmUri.
    */
   private static AlgorithmUri ParseURIValue(XmlAttribute uri) {
      AlgorithmUri uriValue2;
      try {
         uriValue2 = uri == null ? null : new AlgorithmUri(uri.getStrValue());
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseURIValue");
         uriValue2 = null;
      }

      return uriValue2;
   }

   /**
    * Builds one Transform per element, in order. getAttributeValue gets an empty path, and
    * getChildByPath of an empty string returns the element itself, so Algorithm is read from each
    * ds:Transform element directly. Without that attribute the Transform wraps a null
    * AlgorithmUri.
    */
   private static Vector ParseTransformList(Vector transformList) {
      Vector parsed = new Vector();

      for(int i = 0; i < transformList.size(); ++i) {
         XmlAttribute XmlAttribute = ((XmlElement)transformList.get(i)).getAttributeValue("", "Algorithm");
         parsed.addElement(new Transform(ParseURIValue(XmlAttribute)));
      }

      return parsed;
   }

   /**
    * Collects the text of each direct o-dd:uid child into an AssetContext. A null element, or one
    * with no uid children, gives null rather than an empty context. A uid whose text cannot be
    * read stays as a null entry, so the vector has one slot per uid child.
    */
   public static AssetContext ParseDSAssetUids(XmlElement signatureUids) {
      if (signatureUids == null) {
         return null;
      } else {
         Vector v_elmUid = signatureUids.getChildrenByName("o-dd:uid");
         if (v_elmUid.size() == 0) {
            return null;
         } else {
            Vector v_uid = new Vector();

            for(int i = 0; i < v_elmUid.size(); ++i) {
               v_uid.addElement(ParseOddUid((XmlElement)v_elmUid.get(i)));
            }

            AssetContext signatureUidList = new AssetContext(v_uid);
            return signatureUidList;
         }
      }
   }

   /**
    * Builds one ReferenceData per ds:Reference element, with each part parsed on its own and
    * passed through even when null. An absent ds:DigestMethod gives a null DigestMethod. One
    * without an Algorithm attribute gives a DigestMethod wrapping null.
    */
   private static Vector ParseReferences(Vector references) {
      Vector parsed = new Vector();

      for(int i = 0; i < references.size(); ++i) {
         ReferenceList referenceList = ParseTransforms(((XmlElement)references.get(i)).getChildByPath("ds:Transforms"));
         XmlElement XmlElement = ((XmlElement)references.get(i)).getChildByPath("ds:DigestMethod");
         XmlAttribute XmlAttribute = XmlElement == null ? null : XmlElement.getAttributeValue("", "Algorithm");
         DigestMethod digestAlgorithm = XmlElement == null ? null : new DigestMethod(ParseURIValue(XmlAttribute));
         DigestValue digestValue = ParseDSDigestValue(((XmlElement)references.get(i)).getChildByPath("ds:DigestValue"));
         ReferenceData reference = new ReferenceData(referenceList, digestAlgorithm, digestValue);
         parsed.addElement(reference);
      }

      return parsed;
   }

   /**
    * This method and the four after it repeat ParseDSAssetUids step for step, with the same null
    * and empty rules. Only the wrapper class built around the uid vector differs.
    */
   public static ExportContext ParseDSExportUids(XmlElement certUids) {
      if (certUids == null) {
         return null;
      } else {
         Vector v_elmUid = certUids.getChildrenByName("o-dd:uid");
         if (v_elmUid.size() == 0) {
            return null;
         } else {
            Vector v_uid = new Vector();

            for(int i = 0; i < v_elmUid.size(); ++i) {
               v_uid.addElement(ParseOddUid((XmlElement)v_elmUid.get(i)));
            }

            ExportContext certUidList = new ExportContext(v_uid);
            return certUidList;
         }
      }
   }

   public static PrintContext ParseDSPrintUids(XmlElement rightsUids) {
      if (rightsUids == null) {
         return null;
      } else {
         Vector v_elmUid = rightsUids.getChildrenByName("o-dd:uid");
         if (v_elmUid.size() == 0) {
            return null;
         } else {
            Vector v_uid = new Vector();

            for(int i = 0; i < v_elmUid.size(); ++i) {
               v_uid.addElement(ParseOddUid((XmlElement)v_elmUid.get(i)));
            }

            PrintContext rightsUidList = new PrintContext(v_uid);
            return rightsUidList;
         }
      }
   }

   public static ExecuteContext ParseDSExecuteUids(XmlElement deviceUids) {
      if (deviceUids == null) {
         return null;
      } else {
         Vector v_elmUid = deviceUids.getChildrenByName("o-dd:uid");
         if (v_elmUid.size() == 0) {
            return null;
         } else {
            Vector v_uid = new Vector();

            for(int i = 0; i < v_elmUid.size(); ++i) {
               v_uid.addElement(ParseOddUid((XmlElement)v_elmUid.get(i)));
            }

            ExecuteContext deviceUidList = new ExecuteContext(v_uid);
            return deviceUidList;
         }
      }
   }

   public static DisplayContext ParseDSDisplayUids(XmlElement contentUids) {
      if (contentUids == null) {
         return null;
      } else {
         Vector v_elmUid = contentUids.getChildrenByName("o-dd:uid");
         if (v_elmUid.size() == 0) {
            return null;
         } else {
            Vector v_uid = new Vector();

            for(int i = 0; i < v_elmUid.size(); ++i) {
               v_uid.addElement(ParseOddUid((XmlElement)v_elmUid.get(i)));
            }

            DisplayContext contentUidList = new DisplayContext(v_uid);
            return contentUidList;
         }
      }
   }

   public static PlayContext ParseDSPlayUids(XmlElement agentUids) {
      if (agentUids == null) {
         return null;
      } else {
         Vector v_elmUid = agentUids.getChildrenByName("o-dd:uid");
         if (v_elmUid.size() == 0) {
            return null;
         } else {
            Vector v_uid = new Vector();

            for(int i = 0; i < v_elmUid.size(); ++i) {
               v_uid.addElement(ParseOddUid((XmlElement)v_elmUid.get(i)));
            }

            PlayContext agentUidList = new PlayContext(v_uid);
            return agentUidList;
         }
      }
   }

   /**
    * Combines the pin, datetime and offline_allowed children of a validity element into a UrlInfo;
    * each part is null when its child is absent, repeated or unreadable. o-dd:datetime is optional
    * as a whole. Without it the Locator is null; with it, its o-dd:start and o-dd:end children
    * become the Locator's two bounds, either of which may be null.
    */
   public static UrlInfo ParseDSValidity(XmlElement validity) {
      if (validity == null) {
         return null;
      } else {
         XmlElement elmPin = validity.getChildByPath("o-dd:pin");
         TextValue pin = ParseOddPin(elmPin);
         XmlElement elmDatetime = validity.getChildByPath("o-dd:datetime");
         // Holds only a Locator or null, and is cast back when passed to UrlInfo.
         Object datetime;
         if (elmDatetime == null) {
            datetime = null;
         } else {
            XmlElement elmStart = elmDatetime.getChildByPath("o-dd:start");
            AddressValue start = ParseOddStart(elmStart);
            XmlElement elmEnd = elmDatetime.getChildByPath("o-dd:end");
            UriValue end = ParseOddEnd(elmEnd);
            datetime = new Locator(start, end);
         }

         XmlElement elmOfflineAllowed = validity.getChildByPath("o-dd:offline_allowed");
         NameValue offlineAllowed = ParseOddOfflineAllowed(elmOfflineAllowed);
         UrlInfo parsedValidity = new UrlInfo(pin, (Locator)datetime, offlineAllowed);
         return parsedValidity;
      }
   }

   /**
    * Unlike the uid-list parsers above, an element with no o-dd:uid children yields a TrackList
    * over an empty vector rather than null. Each uid becomes a StorageUid, or a null entry when
    * its text cannot be read.
    */
   public static TrackList ParseDSUidSet(XmlElement uidSet) {
      if (uidSet == null) {
         return null;
      } else {
         Vector v_elmUids = uidSet.getChildrenByName("o-dd:uid");
         Vector v_uids3 = new Vector();

         for(int i = 0; i < v_elmUids.size(); ++i) {
            v_uids3.add(ParseStorageOddUid((XmlElement)v_elmUids.get(i)));
         }

         TrackList parsedUidSet = new TrackList(v_uids3);
         return parsedUidSet;
      }
   }

   /**
    * Same null and logging rules as ParseDSDigestValue, with the HexBytes placed in an
    * RsaComponent.
    */
   public static RsaComponent ParseDSCryptoBinary(XmlElement cryptoBinary) {
      RsaComponent cryptoBinary2;
      try {
         cryptoBinary2 = cryptoBinary == null ? null : new RsaComponent(new HexBytes(cryptoBinary.getTextValue()));
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseDSCryptoBinary");
         cryptoBinary2 = null;
      }

      return cryptoBinary2;
   }

   /**
    * Catches CodecException, which XmlException extends. Any CodecException thrown while reading
    * the text or building HexBytes or X509Holder is therefore logged and mapped to null.
    */
   public static X509Holder ParseDSX509Certificate(XmlElement x509) {
      X509Holder x509Certificate;
      try {
         x509Certificate = x509 == null ? null : new X509Holder(new HexBytes(x509.getTextValue()));
      } catch (CodecException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseDSX509Certificate");
         x509Certificate = null;
      }

      return x509Certificate;
   }

   public static SignatureValue ParseDSSignatureValue(XmlElement signatureValue) {
      SignatureValue signatureValue2;
      try {
         signatureValue2 = signatureValue == null ? null : new SignatureValue(new HexBytes(signatureValue.getTextValue()));
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseDSSignatureValue");
         signatureValue2 = null;
      }

      return signatureValue2;
   }

   /**
    * Reads the Algorithm attribute of ds:CanonicalizationMethod and ds:SignatureMethod, plus every
    * ds:Reference child, into a SignedInfo. An absent method element gives null, and one without
    * Algorithm gives a wrapper holding null. No references gives an empty vector. A
    * ReferenceException raised while building any part is logged and turns the whole result into
    * null.
    */
   public static SignedInfo ParseDSSignedInfo(XmlElement signedInfo) {
      SignedInfo signedInfo2;
      try {
         if (signedInfo == null) {
            signedInfo2 = null;
         } else {
            XmlElement elmCopy = signedInfo.getChildByPath("ds:CanonicalizationMethod");
            XmlAttribute attrCopy = elmCopy == null ? null : elmCopy.getAttributeValue("", "Algorithm");
            CanonicalizationMethod canonicalizationMethod = elmCopy == null ? null : new CanonicalizationMethod(ParseURIValue(attrCopy));
            XmlElement elmSign = signedInfo.getChildByPath("ds:SignatureMethod");
            XmlAttribute attrSign = elmSign == null ? null : elmSign.getAttributeValue("", "Algorithm");
            SignatureMethod signatureMethod = elmSign == null ? null : new SignatureMethod(ParseURIValue(attrSign));
            Vector v_reference = signedInfo.getChildrenByName("ds:Reference");
            Vector references = ParseReferences(v_reference);
            signedInfo2 = new SignedInfo(canonicalizationMethod, signatureMethod, references);
         }
      } catch (ReferenceException e) {
         Log2.logError("ROException : " + e.getMessage(), "ROParser@ParseDSSignedInfo");
         signedInfo2 = null;
      }

      return signedInfo2;
   }

   /**
    * Used by every uid-list parser. An element without leading text gives null, which the callers
    * store as a null vector entry.
    */
   private static TextNode ParseOddUid(XmlElement node) {
      TextNode uid;
      try {
         uid = node == null ? null : new TextNode(node.getTextValue());
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseODDUID");
         uid = null;
      }

      return uid;
   }

   private static ContentHolder ParseEncryptedKey(XmlElement encryptedKey) {
      ContentHolder encryptedKey2;
      try {
         encryptedKey2 = encryptedKey == null ? null : new ContentHolder(new HexBytes(encryptedKey.getTextValue()));
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseROEncryptedKey");
         encryptedKey2 = null;
      }

      return encryptedKey2;
   }

   private static NameHolder ParseEncryptedKeyName(XmlElement encryptedKeyName) {
      NameHolder encryptedKeyName2;
      try {
         encryptedKeyName2 = encryptedKeyName == null ? null : new NameHolder(encryptedKeyName.getTextValue());
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseROEncryptedKeyName");
         encryptedKeyName2 = null;
      }

      return encryptedKeyName2;
   }

   /**
    * The start bound is wrapped as an AddressValue, while ParseOddEnd wraps the end bound as a
    * UriValue.
    */
   private static AddressValue ParseOddStart(XmlElement start) {
      AddressValue start2;
      try {
         start2 = start == null ? null : new AddressValue(start.getTextValue());
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseODDStart");
         start2 = null;
      }

      return start2;
   }

   private static UriValue ParseOddEnd(XmlElement end) {
      UriValue end2;
      try {
         end2 = end == null ? null : new UriValue(end.getTextValue());
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseODDEnd");
         end2 = null;
      }

      return end2;
   }

   private static NameValue ParseOddOfflineAllowed(XmlElement offlineAllowed) {
      NameValue offlineAllowed2;
      try {
         offlineAllowed2 = offlineAllowed == null ? null : new NameValue(offlineAllowed.getTextValue());
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseODDOfflineAllowed");
         offlineAllowed2 = null;
      }

      return offlineAllowed2;
   }

   private static TextValue ParseOddPin(XmlElement pin) {
      TextValue pin2;
      try {
         pin2 = pin == null ? null : new TextValue(pin.getTextValue());
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseODDPin");
         pin2 = null;
      }

      return pin2;
   }

   private static StorageUid ParseStorageOddUid(XmlElement node) {
      StorageUid storageUid;
      try {
         storageUid = node == null ? null : new StorageUid(node.getTextValue());
      } catch (XmlException e) {
         Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseStorageODDUID");
         storageUid = null;
      }

      return storageUid;
   }

   /**
    * Requires at least one ds:Transform child. An empty ds:Transforms element throws an
    * XmlException that is caught at once, logged and mapped to null, the same result as an absent
    * element. Otherwise the transforms are wrapped, in order, in a ReferenceList.
    */
   private static ReferenceList ParseTransforms(XmlElement transforms) {
      ReferenceList parsedTransforms;
      if (transforms == null) {
         parsedTransforms = null;
      } else {
         try {
            Vector v_elmTransform = transforms.getChildrenByName("ds:Transform");
            if (v_elmTransform.size() == 0) {
               throw new XmlException("no more element", "XMLElement::getOneOrMoreChildElementsByName");
            }

            Vector v_transformList = ParseTransformList(v_elmTransform);
            parsedTransforms = new ReferenceList(v_transformList);
         } catch (XmlException e) {
            Log2.logError("XMLException : " + e.getMessage(), "ROParser@ParseDSTransforms");
            parsedTransforms = null;
         }
      }

      return parsedTransforms;
   }
}
