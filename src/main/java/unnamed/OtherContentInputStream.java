/*
 * Single-range stream for containers after the first, built without metadata, flags or context.
 * With permission 1 it reads the range from headerLength to contentLength unchanged. With
 * permission 0 it decrypts that range, holding the padding read from it. With permission -1 it
 * throws NoPermissionException. Any other permission leaves no segment, so reads and skips return
 * 0 and the length is 0. blockOffset counts bytes consumed for mark and reset.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class OtherContentInputStream extends ContentInputStream {
	private LimitRangeStream segment = null;
	private InputStream stream = null;

	public OtherContentInputStream(OdrmBox odrmbox, LicenseParser rights,
			KeyCard storage) throws IOException, ContainerException,
			NoPermissionException, ContainerAccessException,
			ProcessingException, ContentException {
		super(odrmbox, null, rights, null, storage, null, false);
		OddaBox oddabox = container.oddaBox;
		if (oddabox == null) {
			throw new IOException(
					"content object is null, OtherContentInputStream@OtherContentInputStream");
		}
		if (state.permission == 1) {
			stream = new DcfInputStream(oddabox.file, oddabox.dataStart,
					oddabox.dataEnd);
			// The source opens at the box start and is moved to headerLength, where the segment's
			// range begins.
			stream.skip(headerLength);
			segment = new PlainLimitRangeStream(stream, headerLength,
					contentLength);
		} else if (state.permission == 0) {
			// The padding is taken from the whole encrypted span and passed to the decrypting
			// segment.
			if (!readPaddingLength(headerLength, contentLength - headerLength)) {
				throw new IOException(
						"caculate padding fail, OtherContentInputStream@OtherContentInputStream");
			}

			stream = new DcfInputStream(oddabox.file, oddabox.dataStart,
					oddabox.dataEnd);
			stream.skip(headerLength);
			segment = new DecryptingRangeStream(stream, headerLength,
					contentLength, paddingLength, decryptor);
		} else if (state.permission == -1) {
			throw new NoPermissionException(
					"no permission, OtherContentInputStream@OtherContentInputStream");
		}
	}

	@Override
	public final long getLength() {
		return segment == null ? 0 : segment.size();
	}

	@Override
	public final int available() {
		return segment == null ? 0 : segment.available();
	}

	@Override
	public final void close() throws IOException {
		if (stream != null) {
			stream.close();
			stream = null;
			segment = null;
		}
	}

	@Override
	public final void mark(int markpos) {
		if (segment != null) {
			segment.mark(blockOffset);
			mark = blockOffset;
		}
	}

	@Override
	public final int read(byte[] buffer, int off, int len) throws IOException {
		if (buffer == null) {
			throw new NullPointerException();
		} else if (off < 0 || len < 0 || len > buffer.length - off) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return 0;
		} else if (segment == null) {
			return 0;
		}

		int readbyte = segment.read(buffer, off, len);
		if (readbyte > 0) {
			blockOffset += readbyte;
		}
		return readbyte;
	}

	@Override
	public final synchronized void reset() throws IOException {
		if (segment == null) {
			throw new IOException(
					"lrstream is null, OtherContentInputStream@reset");
		}

		if (!segment.isMarked()) {
			throw new IOException(
					"the method mark has not been called, OtherContentInputStream@reset");
		}

		// The source is reopened at the box start, and setStream moves it back to the mark.
		// blockOffset returns to the mark too.
		stream.close();
		stream = null;
		OddaBox oddabox = container.oddaBox;
		if (oddabox != null) {
			stream = new DcfInputStream(oddabox.file, oddabox.dataStart,
					oddabox.dataEnd);
			segment.setStream(stream);
		}
		blockOffset = mark;
	}

	@Override
	public final long skip(long n) throws IOException {
		long skip = segment == null ? 0 : segment.skip(n);
		blockOffset += skip;
		return skip;
	}
}
