/*
 * A plain range stream under a separate type, used for the clear preview spans.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class PassthroughRangeStream extends PlainLimitRangeStream {
	public PassthroughRangeStream(InputStream inputstream, long start, long end)
			throws IOException {
		super(inputstream, start, end);
	}
}
