/*
 * Abstract base for a view over one byte range of a source stream, from startOffset up to the
 * exclusive endOffset. startOffset is the current read offset, which subclasses advance, while
 * position keeps the range's original start for size and mark checks. markOffset and marked carry
 * a mark set through mark. Subclasses supply reading, skipping, resizing and re-attachment to a
 * new source through setStream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class LimitRangeStream {
	protected long startOffset = 0;
	protected long position = 0;
	protected long endOffset = 0;
	protected long markOffset = 0;
	protected boolean marked = false;
	protected int paddingLength = 0;
	protected InputStream source = null;
	protected BufferCodec decryptor = null;

	/**
	 * Negative offsets throw IndexOutOfBoundsException and a null source throws IOException. start
	 * is not checked against end, so an empty or inverted range is accepted.
	 */
	public LimitRangeStream(InputStream inputstream, long start, long end)
			throws IOException {
		if (start < 0 || end < 0) {
			throw new IndexOutOfBoundsException();
		}
		if (inputstream == null) {
			throw new IOException(
					"inputstream is null, LimitRangeStream@LimitRangeStream");
		}
		startOffset = start;
		position = start;
		endOffset = end;
		source = inputstream;
	}

	/**
	 * Variant for encrypted ranges. padding and decryptor are stored for subclasses, and the
	 * decryptor must not be null.
	 */
	public LimitRangeStream(InputStream inputstream, long start, long end,
			int padding, BufferCodec decryptor) throws IOException {
		if (start < 0 || end < 0) {
			throw new IndexOutOfBoundsException();
		}
		if (inputstream == null) {
			throw new IOException(
					"inputstream is null, LimitRangeStream@LimitRangeStream");
		}
		if (decryptor == null) {
			throw new IOException(
					"decryptor is null, LimitRangeStream@LimitRangeStream");
		}
		startOffset = start;
		position = start;
		endOffset = end;
		paddingLength = padding;
		source = inputstream;
		this.decryptor = decryptor;
	}

	public abstract int read(byte[] buffer, int offset, int length)
			throws IOException;

	public abstract long size();

	public abstract long skip(long count) throws IOException;

	public abstract void setStream(InputStream stream) throws IOException;

	public abstract int available();

	public abstract void mark(long offset);

	/**
	 * True only after the subclass's mark accepted an offset.
	 */
	public final boolean isMarked() {
		return marked;
	}
}
