/*
 * Opens a DCF file and gets it ready for reading, then hands out streams over its containers. The
 * constructor checks the path, gets the key card and parses the file. It then reads the rights
 * object's bytes and parses them into a license. The license's signature must verify, and the
 * album metadata is read from the first container. Any failure throws, so a built provider always
 * holds a verified license, at least one container and non-null metadata. openContent then wraps a
 * container in the right stream type, using the parsed rights, key card and flags.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

public final class DcfContentProvider {
	private final int bufferSize = 1024;
	private DcfParser decoder = null;
	private LicenseParser rights = null;
	private Vector containers = null;
	private KeyCard storage = null;
	/**
	 * Metadata from the first container's udta box, parsed in the constructor and passed to the
	 * stream for container 1.
	 */
	public AlbumMetaData metaData = null;
	private StreamFlags flags = new StreamFlags();
	/**
	 * Once true, openContent returns null for every index.
	 */
	public boolean closed = false;

  public DcfContentProvider(String dcfPath, String storePath) throws IOException,
			RightsException {
		{
			Random random = new Random();
			random.setSeed(System.currentTimeMillis());
			randomBytes(random.nextInt(bufferSize) + 1);
		}
		Log2.setSink(new ConsoleLogSink());
		Log2.init("salog");

		// A plain substring test, so "/sdcard/music/a.dcf" passes for store path "/sdcard" and any
		// other path throws.
		if (!dcfPath.contains(storePath)) {
			throw new IOException(
					"file didn't exist on the sd card, BeldaRexInputStreamProvider@BeldaRexInputStreamProvider");
		}

		storage = KeyCardFactory.get(storePath);
		if (storage == null) {
			throw new IOException(
					"there is no sd card, BeldaRexInputStreamProvider@BeldaRexInputStreamProvider");
		}

		decoder = new DcfParser(dcfPath);
		if (!decoder.parse()) {
			throw new IOException(
					"dcf decoder fail, BeldaRexInputStreamProvider@BeldaRexInputStreamProvider");
		}

		InputStream rightsStream = decoder.getRightsStream();
		if (rightsStream == null) {
			throw new IOException(
					"right object byte stream is null, BeldaRexInputStreamProvider@BeldaRexInputStreamProvider");
		}

		int contentLength = decoder.getRightsLength();
		// The declared rights length must lie between 0 and the DCF file's size, which bounds the
		// array allocated next.
		if (contentLength < 0 || contentLength > new File(dcfPath).length()) {
			rightsStream.close();
			throw new IOException(
					"dcf decoder fail, BeldaRexInputStreamProvider@BeldaRexInputStreamProvider");
		}

		byte[] dcfData = null;
		// A failed allocation, such as an OutOfMemoryError, is turned into an IOException after
		// the rights stream is closed.
		try {
			dcfData = new byte[contentLength];
		} catch (Exception exp) {
			rightsStream.close();
			throw new IOException("dcf decoder Exception : " + exp.getMessage()
					+ ", BeldaRexInputStreamProvider@BeldaRexInputStreamProvider");
		} catch (Error err) {
			rightsStream.close();
			throw new IOException("dcf decoder Error : " + err.getMessage()
					+ ", BeldaRexInputStreamProvider@BeldaRexInputStreamProvider");
		}
		int nLen;
		try {
			// A single read call fills the buffer, and nLen, the count actually read, is what
			// LicenseParser gets; the finally closes the stream even if read throws.
			nLen = rightsStream.read(dcfData);
		} finally {
			rightsStream.close();
		}

		try {
			rights = new LicenseParser(dcfData, nLen);
		} catch (XmlException exp) {
			throw new IOException(
					"construct right objet fail, BeldaRexInputStreamProvider@BeldaRexInputStreamProvider");
		}

		// digest of the single signed reference
		HexBytes digest = null;
		// A digest is taken only when the signed info holds exactly one non-null reference with a
		// key name; with zero or several references it stays null.
		if (rights.license != null
				&& rights.license.keyInfo != null
				&& rights.license.keyInfo.signedInfo != null) {
			Vector references = rights.license.keyInfo.signedInfo.references;
			if (references.size() == 1 && references.get(0) != null
					&& ((ReferenceData) references.get(0)).keyName != null) {
				digest = ((ReferenceData) references.get(0)).keyName.value;
			}
		}

		HexBytes signValue = null;
		if (rights.license != null
				&& rights.license.keyInfo != null
				&& rights.license.keyInfo.signatureValue != null) {
			signValue = rights.license.keyInfo.signatureValue.content;
		}

		HexBytes cert = null;
		if (rights.license != null
				&& rights.license.keyInfo != null
				&& rights.license.keyInfo.keyInfo != null
				&& rights.license.keyInfo.keyInfo.keyValue != null
				&& rights.license.keyInfo.keyInfo.keyValue.x509 != null) {
			cert = rights.license.keyInfo.keyInfo.keyValue.x509.data;
		}

		// Verification runs only when all three values exist. The digest is checked against the
		// rights bytes first, and the signature only if that passes. Any missing value or failed
		// check leaves bFlagSign false, which throws RightsException below.
		boolean bFlagSign = false;
		if (digest != null && signValue != null && cert != null) {
			SignatureVerifier verifier = new SignatureVerifier();
			verifier.signedData = digest;
			verifier.certificate = signValue;
			if (verifier.verifyDigest(dcfData)) {
				bFlagSign = verifier.verifySignature(cert, dcfData);
			}
		}
		if (false == bFlagSign) {
			throw new RightsException(
					"illegal right object, BeldaRexInputStreamProvider@BeldaRexInputStreamProvider");
		}

		containers = decoder.boxes;
		if (containers.size() == 0) {
			throw new IOException(
					"container size is zero, BeldaRexInputStreamProvider@BeldaRexInputStreamProvider");
		}

		// Only the first container supplies metadata, and the other containers are opened without
		// it.
		metaData = readMetaData((OdrmBox) containers.get(0));
		if (metaData == null) {
			throw new IOException(
					"no meta data, BeldaRexInputStream@BeldaRexInputStream");
		}
	}

	/**
	 * Reads the udta box of the container's odhe box, the byte range from dataStart to dataEnd,
	 * and parses it as AlbumMetaData. A null box, an open failure or any exception or error while
	 * reading or parsing yields null rather than a throw. The finally closes the stream on every
	 * path.
	 */
	private static AlbumMetaData readMetaData(OdrmBox odrmbox) {
		if (odrmbox != null) {
			UdtaBox box = odrmbox.odheBox.udtaBox;
			if (box != null) {
				InputStream stream;
				try {
					stream = new DcfInputStream(box.file, box.dataStart,
							box.dataEnd);
				} catch (IOException exp) {
					return null;
				}
				try {
					byte[] data = new byte[(int) (box.dataEnd - box.dataStart)];
					stream.read(data);
					stream.close();
					return new AlbumMetaData(data);
				} catch (IOException | XmlException exp) {
				} catch (Exception | Error err) {
				} finally {
					try {
						stream.close();
					} catch (IOException exp) {
					}
				}
			}
		}
		return null;
	}

	private static byte[] randomBytes(int length) {
		byte bytes[] = new byte[length];
		Random random = new Random();
		random.setSeed(System.currentTimeMillis());
		for (int i = 0; i < length; i++)
			bytes[i] = (byte) random.nextInt();

		return bytes;
	}

	/**
	 * index is 1-based: 1 selects the first container and gets a MainContentInputStream with
	 * metadata and flags. Indexes 2 to containers.size() get an OtherContentInputStream. An index
	 * out of that range, or a null container or missing dependency, returns null.
	 */
	public final ContentInputStream openContent(Context context, int index)
			throws IOException, ContainerException, NoPermissionException,
			ContainerAccessException, ProcessingException, ContentException {
		ContentInputStream retval = null;
		if (closed == true) {
			return null;
		}

		if (index <= containers.size() && index > 0) {
			{
				Random random = new Random();
				random.setSeed(System.currentTimeMillis());
				randomBytes(random.nextInt(bufferSize) + 1);
			}
			if (!closed) {
				if (index == 1) {
					OdrmBox box = (OdrmBox) containers.get(index - 1);
					if (metaData != null && box != null && rights != null) {
						retval = new MainContentInputStream(box, metaData,
								rights, flags, storage, context);
					}
				} else {
					OdrmBox box = (OdrmBox) containers.get(index - 1);
					if (box != null && rights != null && storage != null) {
						retval = new OtherContentInputStream(box, rights,
								storage);
					}
				}
			}
		}

		return retval;
	}
}
