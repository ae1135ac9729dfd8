/*
 * Combines Bouncy Castle's ASN.1-encodable and byte-encodable contracts in one type.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.util.Encodable;

public interface EncodableObject extends ASN1Encodable, Encodable {
}
