package unnamed;

import java.util.Vector;

/**
 * Typed node list that adds no state or behavior beyond UidList.
 */
public final class AssetContext extends UidList {

	public AssetContext(final Vector<TextNode> nodes) {
		super(nodes);
	}

}
