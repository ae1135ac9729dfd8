/*
 * Copies bytes unchanged from the source within the range, advancing startOffset by what each read
 * or skip consumes. The source must already sit at startOffset, which is why callers skip there
 * before building a segment.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class PlainLimitRangeStream extends LimitRangeStream {
	public PlainLimitRangeStream(InputStream inputstream, long start, long end)
			throws IOException {
		super(inputstream, start, end);
	}

	/**
	 * The count is clamped to what remains. For example, startOffset 100, endOffset 110 and count
	 * 64 read at most 10 bytes. Once startOffset reaches endOffset, the method returns -1.
	 */
	@Override
	public final int read(byte[] buffer, int offset, int count)
			throws IOException {
		if (buffer == null) {
			throw new NullPointerException();
		} else if (offset < 0 || count < 0 || count > buffer.length - offset) {
			throw new IndexOutOfBoundsException();
		} else if (count == 0) {
			return 0;
		} else if (startOffset >= endOffset) {
			return -1;
		}

		int length = 0;
		if (startOffset + count > endOffset) {
			length = (int) (endOffset - startOffset);
		} else {
			length = count;
		}

		int readbyte = 0;
		if (length > 0) {
			readbyte = source.read(buffer, offset, length);
			if (readbyte > 0) {
				startOffset += readbyte;
			}
		} else
			readbyte = 0;

		return readbyte;
	}

	@Override
	public final long size() {
		return endOffset - position;
	}

	@Override
	public final long skip(long n) throws IOException {
		long l;
		long skip = 0;
		if (n <= 0) {
			l = 0;
		} else {
			if (startOffset + n > endOffset) {
				l = endOffset - startOffset;
			} else {
				l = n;
			}
			skip = source.skip(l);
			if (skip < 0) {
				throw new IOException(
						"skip fail, PlainLimitRangeStream@skip");
			}
			startOffset += skip;
		}
		return skip;
	}

	@Override
	public final void setStream(InputStream inputstream) throws IOException {
		if (inputstream == null) {
			throw new IOException(
					"inputstream is null, PlainLimitRangeStream@reset");
		}
		source = inputstream;
		long l;
		if (marked) {
			l = source.skip(markOffset);
		} else {
			l = position;
		}
		if (l < 0) {
			throw new IOException(
					"skip fail, PlainLimitRangeStream@reset");
		}
		startOffset = l;
	}

	@Override
	public final int available() {
		return (int) (endOffset - startOffset);
	}

	@Override
	public final void mark(long markpos) {
		if (markpos >= position && markpos <= endOffset) {
			markOffset = markpos;
			marked = true;
		} else {
			markOffset = 0;
			marked = false;
		}
	}
}
