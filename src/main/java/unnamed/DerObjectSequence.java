package unnamed;

import java.util.Vector;

import org.bouncycastle.asn1.DERSequence;

// Unused. Bouncy Castle's ASN1Sequence cannot be subclassed outside its package, so this extends
// its concrete DER sequence.

public final class DerObjectSequence extends DERSequence {
   public Vector items = new Vector();
}
