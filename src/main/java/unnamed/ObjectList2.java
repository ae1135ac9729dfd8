package unnamed;

import java.util.Vector;

public final class ObjectList2 extends Asn1Sequence {
   public Vector items = new Vector();
}
