/*
 * Gathers a node list, a Vector of items and a SignatureContext; nodes and items are public, the
 * context private.
 */
package unnamed;

import java.util.Vector;

public final class SignedDocument {

    public UidList nodes = null;

    public Vector items = null;

    private SignatureContext context = null;

    public SignedDocument(AssetContext nodes, Vector items, SignatureContext context) {
        this.nodes = nodes;
        this.items = items;
        this.context = context;
    }
}
