package unnamed;

import java.util.Vector;

/**
 * Typed node list that adds no state or behavior beyond NodeList2.
 */
public final class AssetContext extends NodeList2 {

	public AssetContext(final Vector<TextNode> nodes) {
		super(nodes);
	}

}
