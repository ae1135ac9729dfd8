/*
 * Presents the first container's media as one stream built from an ordered list of range streams
 * over the oddaBox. The list can hold a plain header part, preview spans passed through and
 * encrypted spans that are decrypted. All segments share one source stream, currentStream, and are
 * read strictly in order. Each segment must therefore consume exactly its range before the next
 * one reads. The permission state, set by the superclass, picks the layout in separate.
 * blockOffset tracks the logical read offset for end detection, mark and reset.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class MainContentInputStream extends ContentInputStream {
	/**
	 * Range streams in file order, all reading from currentStream.
	 */
	private Vector segments = new Vector();
	private InputStream currentStream = null;

	public MainContentInputStream(OdrmBox odrmbox, AlbumMetaData userdata,
			LicenseParser rights, StreamFlags flags, KeyCard storage,
			Context activityContext) throws IOException, ContainerException,
			NoPermissionException, ContainerAccessException,
			ProcessingException, ContentException {
		super(odrmbox, userdata, rights, flags, storage, activityContext, true);
		if (userdata == null) {
			throw new NullPointerException(
					"meta data is null, MainContentInputStream@MainContentInputStream");
		}
		// With no rights (-1), the constructor allows a preview only when the license has a key id
		// equal to the content id and the preview segment has a positive length.
		if (state.permission == -1) {
			boolean canPreview = false;
			{
				boolean check = false;
				OhdrBox ohdr = odrmbox.odheBox.ohdrBox;
				String contentId = null;
				if (ohdr.contentId != null) {
					// The content id bytes are turned into a String with the platform's default
					// charset before the key lookup.
					contentId = new String(ohdr.contentId);
				} else {
					contentId = null;
				}

				if (contentId != null && this.rights.hasKeyId(contentId)) {
					int endtime;
					int starttime;
					{
						int value = -1;
						if (metaData.previewSegment != null
								&& metaData.previewSegment.end != null) {
							value = metaData.previewSegment.end.value;
						} else {
							value = -1;
						}
						endtime = value;
					}
					{
						int value = -1;
						if (metaData.previewSegment != null
								&& metaData.previewSegment.start != null) {
							value = metaData.previewSegment.start.value;
						} else {
							value = -1;
						}
						starttime = value;
					}
					// A missing start or end becomes -1. For example, start 32 and end 96 give
					// delta 64, and bytesRead = 64 becomes the preview length that case 2 of
					// separate uses.
					int delta = endtime - starttime;
					if (delta > 0) {
						check = true;
						bytesRead = delta;
					} else {
						check = false;
					}
				}
				canPreview = check;
			}

			if (!canPreview) {
				throw new NoPermissionException(
						"no permission, MainContentInputStream@MainContentInputStream");
			}

			// Switching to 2 makes separate build the preview-only layout.
			state.permission = 2;
		}

		// On failure the stream is closed before throwing, so the shared source is not left open.
		boolean ret = separate(odrmbox.oddaBox);
		if (!ret) {
			close();
			throw new IOException(
					"separate content stream fail, MainContentInputStream@MainContentInputStream");
		}

		credentials = storage;
		container = odrmbox;
		metaData = userdata;
		this.rights = rights;
		initState = 1;
	}

	/**
	 * Builds the segment list for the current permission and returns false if the layout can't be
	 * built. l is the start of the encrypted data. For example, plainLength 100 gives l = 116, and
	 * no plain part gives l = 16. Preview offsets are relative to l, so s = start + l and e = end
	 * + l. The encrypted spans must stay multiples of 16 bytes, as the modulo checks require.
	 */
	private boolean separate(OddaBox oddabox) {
		boolean retval = false;
		if (oddabox == null) {
			return false;
		}
		// An IOException from opening or skipping lands in the empty catch and returns false,
		// since retval is only set true after a layout finishes.
		try {
			int length = 0;
			if (metaData.plainLength != null) {
				length = metaData.plainLength.value;
			} else {
				length = 0;
			}
			// the encrypted data starts after a 16 byte header and the plain part
			int l = 0;
			if (length > 0) {
				l = length + 16;
			} else {
				l = 16;
			}

			switch (state.permission) {
			// No rights: success is reported with no segments.
			case -1:
				retval = true;
				break;
			case 0:
				if (decryptor == null) {
					return false;
				}

				long endtime;
				long starttime;
				{
					long value = -1;
					if (metaData.previewSegment != null
							&& metaData.previewSegment.end != null) {
						value = metaData.previewSegment.end.value;
					} else {
						value = -1;
					}
					endtime = value;
				}
				{
					long value = -1;
					if (metaData.previewSegment != null
							&& metaData.previewSegment.start != null) {
						value = metaData.previewSegment.start.value;
					} else {
						value = -1;
					}
					starttime = value;
				}

				long delta = endtime - starttime;
				if (delta > 0) {
					if (delta % 16 != 0) {
						return false;
					}

					// Example: plainLength 0 gives l = 16. A preview from 0 to 64 then gives s =
					// 16 and e = 80. With contentLength 1040, the branch below passes 16 to 80
					// through and decrypts 80 to 1040.
					long s = starttime + l;
					long e = endtime + l;
					// The preview starts at the first encrypted byte, so the clear preview comes
					// first and the rest is decrypted. readPaddingLength runs on that trailing
					// span.
					if (s == l) {
						if (!readPaddingLength(e, contentLength - e)) {
							return false;
						}
						currentStream = new DcfInputStream(oddabox.file,
								oddabox.dataStart, oddabox.dataEnd);
						if (length > 0) {
							currentStream.skip(16);
							segments
									.addElement(new PlainLimitRangeStream(
											currentStream, 16, l));
						} else {
							currentStream.skip(s);
						}
						segments.addElement(new PassthroughRangeStream(
								currentStream, s, e));
						segments
								.addElement(new DecryptingRangeStream(
										currentStream, e, contentLength,
										paddingLength, decryptor));
					} else if (e == contentLength) {
						if ((s - l) % 16 != 0) {
							return false;
						}

						if (!readPaddingLength(l, s - l)) {
							return false;
						}
						currentStream = new DcfInputStream(oddabox.file,
								oddabox.dataStart, oddabox.dataEnd);
						if (length > 0) {
							currentStream.skip(16);
							segments
									.addElement(new PlainLimitRangeStream(
											currentStream, 16, l));
						} else {
							currentStream.skip(l);
						}
						segments.addElement(new DecryptingRangeStream(
								currentStream, l, s, paddingLength, decryptor));
						segments.addElement(new PassthroughRangeStream(
								currentStream, s, e));
					} else {
						// Preview in the middle: decrypt, pass through, decrypt. Only the last
						// encrypted span gets paddingLength; the first gets 0.
						if ((s - l) % 16 != 0 || (contentLength - e) % 16 != 0) {
							return false;
						}

						if (!readPaddingLength(e, contentLength - e)) {
							return false;
						}
						currentStream = new DcfInputStream(oddabox.file,
								oddabox.dataStart, oddabox.dataEnd);
						if (length > 0) {
							currentStream.skip(16);
							segments
									.addElement(new PlainLimitRangeStream(
											currentStream, 16, l));
						} else {
							currentStream.skip(l);
						}
						segments.addElement(new DecryptingRangeStream(
								currentStream, l, s, 0, decryptor));
						segments.addElement(new PassthroughRangeStream(
								currentStream, s, e));
						segments
								.addElement(new DecryptingRangeStream(
										currentStream, e, contentLength,
										paddingLength, decryptor));
					}
				} else {
					// No preview segment: everything after l is one encrypted span, which must be
					// a whole number of 16-byte blocks.
					if ((contentLength - l) % 16 != 0) {
						return false;
					}

					if (!readPaddingLength(l, contentLength - l)) {
						return false;
					}
					currentStream = new DcfInputStream(oddabox.file,
							oddabox.dataStart, oddabox.dataEnd);
					if (length > 0) {
						currentStream.skip(16);
						segments.addElement(new PlainLimitRangeStream(
								currentStream, 16, l));
					} else {
						currentStream.skip(l);
					}
					segments
							.addElement(new DecryptingRangeStream(currentStream,
									l, contentLength, paddingLength, decryptor));
				}
				retval = true;
				break;
			case 1:
				// Full plain access: one range from headerLength to contentLength, both taken from
				// the superclass.
				currentStream = new DcfInputStream(oddabox.file,
						oddabox.dataStart, oddabox.dataEnd);
				currentStream.skip(headerLength);
				segments.addElement(new PlainLimitRangeStream(currentStream,
						headerLength, contentLength));
				retval = true;
				break;
			case 2:
				// Preview only: reading runs from headerLength plus the preview start to headerLength
				// plus the preview end (bytesRead holds the preview length).
				headerLength = l;
				{
					long value = -1;
					if (metaData.previewSegment != null
							&& metaData.previewSegment.end != null) {
						value = metaData.previewSegment.end.value;
					} else {
						value = -1;
					}
					contentLength = headerLength + value;
				}
				// Example: l = 16, preview 32 to 96, bytesRead 64. contentLength becomes 112 and
				// blockOffset becomes 48, so 64 bytes are passed through from offset 48.
				blockOffset = contentLength - bytesRead;
				currentStream = new DcfInputStream(oddabox.file,
						oddabox.dataStart, oddabox.dataEnd);
				currentStream.skip(blockOffset);
				segments.addElement(new PassthroughRangeStream(currentStream,
						blockOffset, contentLength));
				retval = true;
				break;
			default:
				break;
			}
		} catch (IOException ioex) {
		}

		return retval;
	}

	@Override
	public final long getLength() {
		long r = 0;
		for (int i = 0; i < segments.size(); i++)
			r += ((LimitRangeStream) segments.get(i)).size();
		return r;
	}

	@Override
	public final int available() {
		int avail = 0;
		for (int i = 0; i < segments.size(); i++)
			avail += ((LimitRangeStream) segments.get(i)).available();
		return avail;
	}

	@Override
	public final void close() throws IOException {
		for (int i = segments.size() - 1; i >= 0; i--)
			segments.remove(i);
		if (currentStream != null) {
			currentStream.close();
			currentStream = null;
		}
	}

	@Override
	public final void mark(int markpos) {
		for (int i = 0; i < segments.size(); i++) {
			((LimitRangeStream) segments.get(i)).mark(blockOffset);
			if (((LimitRangeStream) segments.get(i)).isMarked()) {
				mark = blockOffset;
				break;
			}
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
		}

		// Ends the stream once blockOffset plus paddingLength reaches contentLength, holding back the
		// last paddingLength bytes.
		if (blockOffset + paddingLength >= contentLength) {
			return -1;
		}

		int length = 0;
		// Segments are read in order into the remaining buffer space. A finished segment returns
		// -1 and adds nothing. If no segment yields data, the call returns 0, and only the check
		// above returns -1.
		for (int i = 0; i < segments.size(); i++) {
			int readbyte = ((LimitRangeStream) segments.get(i)).read(buffer,
					off + length, len - length);
			if (readbyte > 0) {
				length += readbyte;
			}
			if (length == len) {
				break;
			}
		}

		blockOffset += length;
		return length;
	}

	@Override
	public final synchronized void reset() throws IOException {
		if (mark < 0) {
			throw new IOException(
					"the method mark has not been called, MainContentInputStream@reset");
		}

		// The first marked segment gets a freshly opened source positioned by its setStream. Every
		// later segment is re-attached to that same source so they keep sharing it. If no segment
		// is marked, the source is not reopened, but blockOffset still moves back to mark.
		for (int i = 0; i < segments.size(); i++) {
			if (((LimitRangeStream) segments.get(i)).isMarked()) {
				currentStream.close();
				currentStream = null;
				OddaBox oddabox = container.oddaBox;
				if (oddabox != null) {
					currentStream = new DcfInputStream(oddabox.file,
							oddabox.dataStart, oddabox.dataEnd);
					((LimitRangeStream) segments.get(i))
							.setStream(currentStream);
					for (int j = i + 1; j < segments.size(); j++)
						((LimitRangeStream) segments.get(j))
								.setStream(currentStream);
					break;
				}
			}
		}

		blockOffset = mark;
	}

	@Override
	public final long skip(long n) throws IOException {
		// Skips through the segments in order, each taking what is still owed, until n bytes are
		// skipped or the segments run out.
		long skip = 0;
		for (int i = 0; i < segments.size(); i++) {
			skip += ((LimitRangeStream) segments.get(i)).skip(n - skip);
			if (skip == n) {
				break;
			}
		}

		blockOffset += skip;
		return skip;
	}
}
