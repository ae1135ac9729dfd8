/*
 * Builds an object tree from an XML rights document held in a byte array and answers key lookups
 * on it. The constructor parses the first size bytes, follows drcs:data and ds:Signature under the
 * root element, and stores the result in license; each leaf is parsed by a static RoParser method.
 * hasKeyId and findContentKey only read that tree. They walk down through keyRef, rights and
 * document and give up with false or null as soon as a link on the way is null, so both work on
 * documents that lack parts.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.w3c.dom.Element;

// Parses a rights object document and looks up key ids and content keys in it.
public final class LicenseParser {

    /**
     * Null until the constructor finds a document element. It stays null when XmlDocument yields
     * no DOM document, and then both lookups return their empty result.
     */
    public ReferencePair    license = null;

    /**
     * Reports whether keyId equals the text of an entry in the TextNode list reached via
     * license.keyRef.rights.document.nodes. The do/while(false) block lets each null check break
     * straight to the return with false. The comparison is exact and case-sensitive (compareTo ==
     * 0), so "ab" does not match "AB". keyId must be non-null, since String.compareTo(null) throws
     * NullPointerException once a non-null entry is reached.
     */
    public final boolean hasKeyId(final String keyId) {

        boolean bRet = false;
        do{
            if (this.license == null)
            {
                break;
            }
            if (this.license.keyRef == null)
            {
                break;
            }
            if (this.license.keyRef.rights == null )
            {
                break;
            }
            if ( this.license.keyRef.rights.document == null )
            {
                break;
            }
            if ( this.license.keyRef.rights.document.nodes == null)
            {
                break;
            }

            // try to hit the key
            final Vector<TextNode> seq = this.license.keyRef.rights.document.nodes.nodes;
            // Null entries are skipped and the first match stops the scan; an empty list yields
            // false.
            for ( int i = 0; i < seq.size(); ++i )
            {
                if ( seq.get(i)==null )
                {
                    continue;
                }

                if ( seq.get(i).text.compareTo(keyId) == 0 )
                {
                    bRet = true;
                    break;
                }
            }

        }while(false);

        return bRet;
    }

    /**
     * Returns the content of the first ContentKeyPair whose identifier text equals keyId and whose
     * entry is non-null. It returns null when the chain breaks or nothing matches, and pairs that
     * are null or have a null identifier are skipped. For items [(A, no entry), (A, K)] and keyId
     * A, the first pair is passed over and K's content is returned.
     */
    public final HexBytes findContentKey(final String keyId) {

        HexBytes ret = null;
        do{
            if (this.license == null)
            {
                break;
            }
            if (this.license.keyRef == null)
            {
                break;
            }
            if (this.license.keyRef.rights == null)
            {
                break;
            }
            if (this.license.keyRef.rights.document == null)
            {
                 break;
            }

            // Reads the ContentKeyPair list in items, not the TextNode list that hasKeyId scans.
            final Vector<ContentKeyPair> secls = this.license.keyRef.rights.document.items;
            for ( int i = 0; i < secls.size(); ++i )
            {
                if ( secls.get(i)==null )
                {
                    continue;
                }
                if ( secls.get(i).identifier == null )
                {
                    continue;
                }
                // a matching entry without content does not end the search
                if ( secls.get(i).identifier.text.compareTo( keyId) == 0 && secls.get(i).entry != null )
                {
                    ret = secls.get(i).entry.content;
                    break;
                }
            }
        }while(false);

        return ret;
    }

    /**
     * Parses only the first size bytes through XmlDocument, and an XmlException raised during
     * parsing propagates because nothing here catches it. Every branch below tolerates a missing
     * element: an absent child leaves its slot null while its parent object is still built. The
     * resulting tree therefore mirrors whichever parts the document contains.
     */
    public LicenseParser(final byte[] data, final int size) throws XmlException {

        XmlElement rightsElem = null;
        // size bounds the read, so bytes beyond it in data are ignored. If size runs past the
        // array, ByteArrayInputStream stops at data.length.
        final ByteArrayInputStream responseStream = new ByteArrayInputStream(data, 0, size);
        final XmlDocument responseDocument = new XmlDocument(responseStream);
        // When parsing leaves no DOM document, rightsElem stays null and the whole body below is
        // skipped, so license stays null.
        if (responseDocument.document != null)
        {
           final Element documentElement = responseDocument.document.getDocumentElement();
           rightsElem = new XmlElement(documentElement);
        }

        if (rightsElem != null)
        {
            RightsData rights = null;

            // the data element consists of the rights and their constraints
            {
                // RightsData is created whenever drcs:data exists. If that element has no
                // o-ex:rights child, it holds a null DocumentBundle.
                final XmlElement dataElem = rightsElem.getChildByPath("drcs:data");
                if ( dataElem != null)
                {
                    DocumentBundle document = null;
                    final XmlElement rightsElm = dataElem.getChildByPath("o-ex:rights");
                    if ( rightsElm != null)
                    {
                        SignedDocument signedDocument = null;
                        TimeCheckerHolder timeCheck = null;

                        // asset element
                        {
                            // The asset yields three parts: the uid context, the key infos from
                            // every o-ds:keyInfo child, and an optional digest wrapped in a
                            // SignatureContext. SignedDocument is built even when some of these
                            // are null.
                            final XmlElement assetElem = rightsElm.getChildByPath("o-ex:asset");
                            if ( assetElem != null)
                            {
                                final XmlElement contextElem = assetElem.getChildByPath("o-ex:context");
                                final AssetContext context = RoParser.ParseDSAssetUids( contextElem);

                                // getChildrenByName gathers all o-ds:keyInfo children, so one
                                // asset can supply several identifier/content pairs.
                                final Vector<XmlElement> keyinfoSeq = assetElem.getChildrenByName( "o-ds:keyInfo" );
                                final Vector<ContentKeyPair> keyInfos = RoParser.ParseDSKeyInfos( keyinfoSeq);

                                SignatureContext signContext = null;
                                final XmlElement digstElem = assetElem.getChildByPath("o-ex:digest");
                                // Without o-ex:digest, signContext stays null. With it, the value
                                // comes from the o-ds:digestValue child, whose lookup result is
                                // passed to RoParser without a null check.
                                if ( digstElem != null)
                                {
                                    final DigestValue digestValue = RoParser.ParseDSDigestValue( digstElem.getChildByPath("o-ds:digestValue") );
                                    signContext =  new SignatureContext( digestValue );
                                }

                                signedDocument = new SignedDocument(context, keyInfos, signContext);
                            }
                        }

                        // offer element
                        {
                            final XmlElement offerElem = rightsElm.getChildByPath("o-ex:offer");
                            // timeCheck is created whenever o-ex:offer exists, wrapping a null
                            // ServerTimeChecker when the offer has no o-ex:constraint.
                            if  (offerElem != null)
                            {
                                ServerTimeChecker transform = null;
                                final XmlElement constraintElem = offerElem.getChildByPath("o-ex:constraint");
                                if (constraintElem != null)
                                {
                                    TrackList track = null;
                                    PermissionSet perm = null;

                                    // falls back to the hardware constraint when there is no storage constraint
                                    XmlElement storeElem = constraintElem.getChildByPath("o-dd:storage");
                                    // A null result from the storage parse, whatever its cause,
                                    // triggers the o-dd:hardware lookup. If that also returns
                                    // null, track stays null.
                                    track = RoParser.ParseDSUidSet(storeElem);
                                    if ( track==null )
                                    {
                                        storeElem = constraintElem.getChildByPath("o-dd:hardware");
                                        track = RoParser.ParseDSUidSet(storeElem);
                                    }

                                    final XmlElement permElem = constraintElem.getChildByPath("o-ex:permission");
                                    // A missing o-ex:permission gives a null PermissionSet, and
                                    // ServerTimeChecker still receives the track.
                                    if(permElem == null)
                                    {
                                        perm = null;
                                    }
                                    else
                                    {
                                        // play element
                                        PlayPermission playset = null;
                                        {
                                            // Each of the five permission kinds (play, display,
                                            // execute, print, export) is parsed the same way. Its
                                            // o-ex:context child goes to a kind-specific uid
                                            // parser and its o-ex:constraint child goes to
                                            // ParseDSValidity. A missing kind element leaves that
                                            // slot null.
                                            final XmlElement playElem = permElem.getChildByPath("o-dd:play");
                                            if( playElem==null )
                                            {
                                                playset = null;
                                            }
                                            else
                                            {
                                                PlayContext context = null;
                                                UrlInfo validity = null;
                                                {
                                                    final XmlElement contextElement = playElem.getChildByPath("o-ex:context");
                                                    context = RoParser.ParseDSPlayUids(contextElement);
                                                    // The context and constraint lookups are not
                                                    // null-checked, so RoParser receives null when
                                                    // either child is absent; the same holds for the
                                                    // other four kinds.
                                                    final XmlElement constraintElement = playElem.getChildByPath("o-ex:constraint");
                                                    validity = RoParser.ParseDSValidity(constraintElement);
                                                }
                                                playset = new PlayPermission(context, validity);
                                            }
                                        }

                                        // display element
                                        DisplayPermission displayset = null;
                                        {
                                             final XmlElement displayElem = permElem.getChildByPath("o-dd:display");
                                             if( displayElem==null )
                                             {
                                                displayset=null;
                                             }
                                             else
                                             {
                                                 DisplayContext context = null;
                                                 UrlInfo validity = null;
                                                 {
                                                     final XmlElement contextElement = displayElem.getChildByPath("o-ex:context");
                                                     context = RoParser.ParseDSDisplayUids(contextElement);
                                                     final XmlElement constraintElement = displayElem.getChildByPath("o-ex:constraint");
                                                     validity = RoParser.ParseDSValidity(constraintElement);
                                                 }
                                                 displayset = new DisplayPermission(context, validity);
                                             }
                                        }

                                        // execute element
                                        ExecutePermission executeset = null;
                                        {
                                             final XmlElement executeElem = permElem.getChildByPath("o-dd:execute");
                                             if( executeElem==null )
                                             {
                                                executeset=null;
                                             }
                                             else
                                             {
                                                 ExecuteContext context =null;
                                                 UrlInfo validity = null;

                                                 {
                                                     final XmlElement contextElement = executeElem.getChildByPath("o-ex:context");
                                                     context = RoParser.ParseDSExecuteUids(contextElement);
                                                     final XmlElement constraintElement = executeElem.getChildByPath("o-ex:constraint");
                                                     validity = RoParser.ParseDSValidity(constraintElement);
                                                 }

                                                 executeset= new ExecutePermission(context, validity);
                                             }
                                        }

                                        // print element
                                        PrintPermission printset = null;
                                        {
                                             final XmlElement printElem = permElem.getChildByPath("o-dd:print");
                                             if( printElem==null )
                                             {
                                                printset=null;
                                             }
                                             else
                                             {

                                                 PrintContext context =null;
                                                 UrlInfo validity=null;
                                                 {
                                                     final XmlElement contextElement = printElem.getChildByPath("o-ex:context");
                                                     context = RoParser.ParseDSPrintUids(contextElement);
                                                     final XmlElement constraintElement = printElem.getChildByPath("o-ex:constraint");
                                                     validity = RoParser.ParseDSValidity(constraintElement);
                                                 }

                                                 printset = new PrintPermission( context ,validity);
                                             }
                                        }

                                        // export element
                                        ExportPermission exportset = null;
                                        {
                                             final XmlElement exportElem = permElem.getChildByPath("o-dd:export");
                                             if( exportElem==null )
                                             {
                                                exportset=null;
                                             }
                                             else
                                             {

                                                 ExportContext context =null;
                                                 UrlInfo validity=null;
                                                 {
                                                     final XmlElement contextElement = exportElem.getChildByPath("o-ex:context");
                                                     context = RoParser.ParseDSExportUids(contextElement);
                                                     final XmlElement constraintElement = exportElem.getChildByPath("o-ex:constraint");
                                                     validity = RoParser.ParseDSValidity(constraintElement);
                                                 }

                                                 exportset= new ExportPermission(context,validity);
                                             }
                                        }


                                        // Arguments go in the order play, display, execute, print,
                                        // export; any kind missing from the document is passed as
                                        // null.
                                        perm = new PermissionSet( playset, displayset,executeset,printset,exportset);
                                    }
                                    // Built only when o-ex:constraint exists, and both track and
                                    // perm may be null.
                                    transform = new ServerTimeChecker(track,perm);
                                }
                                timeCheck = new TimeCheckerHolder(transform);
                            }
                        }
                        // Created whenever o-ex:rights exists, with null parts for a missing asset
                        // or offer.
                        document = new DocumentBundle(signedDocument,timeCheck);
                    }
                    rights = new RightsData(document);
                }
            }

            XmlSignature signature = null;

            // signature element
            {
                // Parsed independently of drcs:data, so a document holding only a signature still
                // produces a ReferencePair whose rights part is null.
                final XmlElement signature2Elem = rightsElem.getChildByPath("ds:Signature");
                if ( signature2Elem != null)
                {
                    // SignedInfo and SignatureValue are parsed from their children even when those
                    // are absent; the null lookup results go straight to RoParser.
                    final SignedInfo signedInfo = RoParser.ParseDSSignedInfo( signature2Elem.getChildByPath("ds:SignedInfo") );
                    final SignatureValue value = RoParser.ParseDSSignatureValue( signature2Elem.getChildByPath("ds:SignatureValue") );
                    KeyInfo keyInfo = null;

                    final XmlElement keyElem = signature2Elem.getChildByPath("ds:KeyInfo");
                    if( keyElem != null )
                    {
                        KeyValue     keyValue = null;
                        KeyInfoData keyData = null;

                        {
                            // The certificate from ds:X509Data is wrapped in KeyValue. The
                            // ds:KeyValue element handled next ends up in KeyInfoData.
                            final XmlElement x509Elem = keyElem.getChildByPath("ds:X509Data");
                            if( x509Elem==null )
                            {
                                keyValue = null;
                            }
                            else
                            {
                                final X509Holder x509 = RoParser.ParseDSX509Certificate( x509Elem.getChildByPath("ds:X509Certificate"));
                                keyValue = new KeyValue( x509 );
                            }
                        }

                        {
                            final XmlElement keyValueElem = keyElem.getChildByPath("ds:KeyValue");
                            if( keyValueElem==null )
                            {
                                keyData = null;
                            }
                            else
                            {
                                BoundPair rsaValue = null;
                                final XmlElement rsaElem = keyValueElem.getChildByPath("ds:RSAKeyValue");
                                // Without ds:RSAKeyValue, KeyInfoData is still created, holding a
                                // null BoundPair. The ds:Modulus and ds:Exponent lookups are each
                                // parsed without a null check.
                                if ( rsaElem != null )
                                {
                                    final RsaComponent module = RoParser.ParseDSCryptoBinary( rsaElem.getChildByPath("ds:Modulus") );
                                    final RsaComponent exponent = RoParser.ParseDSCryptoBinary( rsaElem.getChildByPath("ds:Exponent") );
                                    rsaValue = new BoundPair(module, exponent);
                                }
                                keyData = new KeyInfoData(rsaValue);
                            }
                        }

                        // KeyInfo is built whenever ds:KeyInfo exists, holding null for whichever
                        // of its two children is missing.
                        keyInfo = new KeyInfo( keyValue, keyData);
                    }

                    signature = new XmlSignature( signedInfo, value, keyInfo);
                }
            }

            // Assigned whenever the root element exists, even if both rights and signature ended
            // up null.
            this.license = new ReferencePair( rights,signature);
        }
    }
}
