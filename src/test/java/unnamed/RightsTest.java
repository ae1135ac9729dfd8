/*
 * Builds protected files end to end with keys it generates: an issuer RSA key signs a rights
 * object and a self-signed certificate, a card RSA key wraps a random AES content key with OAEP,
 * and the payload is AES-CBC encrypted and packed into ftyp, odrm and mdri boxes. Those bytes then
 * go through DcfParser and LicenseParser, the signature check, the licence time window against the
 * device clock and a local time server, and decryption through MainContentInputStream and
 * GSiDataSource. Key cards come from TestCardStorage, a Robolectric shadow of CardStorage that
 * returns its static card only for the emulated external storage path, so every test that sets
 * that card clears it in finally. The key pairs are made in the first setUp and kept in static
 * fields, while the content key and IV are drawn again for each test.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beldarex.common.GSiDataSource;
import com.beldarex.gsimusic.GSiMusic;
import com.beldarex.gsimusic.GSiMusicLoading;
import com.beldarex.gsimusic.GSiMusicMainContainer;
import com.beldarex.gsiplayernl.R;
import com.beldarex.mediaservice.MediaService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V1TBSCertificateGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import timeserver.TimeServer;

/**
 * Protected content behind the key-card check, on DCF files, rights objects and keys this test
 * makes: no card is found on a storage, a DCF parses into its boxes and rights object, the rights
 * signature and the licence time window are checked, and a content key unwrapped with a test key
 * card decrypts the payload through the content streams and the player.
 */
@RunWith(RobolectricTestRunner.class)
public class RightsTest {
	/**
	 * Files built by dcf are written here, outside the emulated card, until a test moves them.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * CID is written into every ohdr box and rights object, and lookups by other ids must fail;
	 * SERIAL is the storage uid rights objects are bound to and the serial of the matching
	 * TestCard.
	 */
	private static final String CID = "cid:track-1@test", SERIAL = "0123456789ABCDEF0123456789ABCD00";
	/**
	 * One day in milliseconds, used to place licence windows around the current time.
	 */
	private static final long DAY = 86400000L;
	/**
	 * Static so the two 1024-bit key pairs are generated only once, in the first setUp.
	 */
	private static KeyPair issuer, card;
	private final SecureRandom random = new SecureRandom();
	/**
	 * Drawn again in each setUp; encrypt and rightsObject both read them.
	 */
	private final byte[] contentKey = new byte[16], iv = new byte[16];

	/** A key card the test makes: it holds the test RSA key as Base64 PKCS#1, as the card's key blob decrypts to. */
	private static final class TestCard implements KeyCard {
		final String serial;
		TestCard(String serial) { this.serial = serial; }
		public String getSerial() { return serial; }
		public boolean setName(String name) { return false; }
		public String getCardId() { return ""; }
		public String getName() { return ""; }
		public byte[] getKey() {
			try {
				// getEncoded gives PKCS#8; parsePrivateKey takes out the inner RSAPrivateKey
				// structure, whose DER is then Base64 encoded.
				return Base64.encode(PrivateKeyInfo.getInstance(card.getPrivate().getEncoded()).parsePrivateKey().toASN1Primitive().getEncoded());
			} catch (IOException e) { throw new AssertionError(e); }
		}
	}

	/**
	 * The storage-backed card source for all tests (robolectric.properties: one sandbox, as each native
	 * library loads in one class loader per JVM). It finds no card, as CardStorage does, unless a test
	 * puts its own card on the emulated card.
	 */
	@Implements(className = "unnamed.CardStorage", isInAndroidSdk = false)
	public static class TestCardStorage {
		/**
		 * Static and shared across tests; null means no card is found.
		 */
		static KeyCard card;

		@Implementation
		protected static KeyCard getInstance(String path) {
			// Answers only for the emulated external storage, so the tmp folder used by the
			// no-card test gets null.
			return path.equals(Environment.getExternalStorageDirectory().getPath()) ? card : null;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Key wrapping asks for the "BC" provider by name, so it has to be registered before
		// rightsObject runs.
		if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
		if (issuer == null) {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			issuer = g.generateKeyPair();
			card = g.generateKeyPair();
		}
		random.nextBytes(contentKey);
		random.nextBytes(iv);
	}

	private static Context context() { return RuntimeEnvironment.getApplication(); }

	/**
	 * Formats now plus offset in the default time zone with no zone suffix, to the second;
	 * time(-DAY) is this moment yesterday.
	 */
	private static String time(long offset) {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + offset));
	}

	/**
	 * window(-DAY, DAY, "yes") is valid from yesterday to tomorrow with offline use allowed; the
	 * tests pass only "yes" or "no".
	 */
	private static String window(long start, long end, String offline) {
		return "<o-dd:datetime><o-dd:start>" + time(start) + "</o-dd:start><o-dd:end>" + time(end) + "</o-dd:end></o-dd:datetime>"
				+ "<o-dd:offline_allowed>" + offline + "</o-dd:offline_allowed>";
	}

	/**
	 * Used both for the certificate and for the SignedInfo, always with the issuer's private key.
	 */
	private static byte[] sha1withRsa(byte[] data) throws Exception {
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(issuer.getPrivate());
		s.update(data);
		return s.sign();
	}

	/** Self-signed X.509 certificate of the test issuer key. */
	private static byte[] certificate() throws Exception {
		// A version 1 certificate valid from a day ago to a year ahead, with the same name as
		// issuer and subject.
		V1TBSCertificateGenerator g = new V1TBSCertificateGenerator();
		AlgorithmIdentifier alg = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha1WithRSAEncryption, DERNull.INSTANCE);
		g.setSerialNumber(new ASN1Integer(1));
		g.setSignature(alg);
		g.setIssuer(new X500Name("CN=Test Rights Issuer"));
		g.setSubject(new X500Name("CN=Test Rights Issuer"));
		g.setStartDate(new Time(new Date(System.currentTimeMillis() - DAY)));
		g.setEndDate(new Time(new Date(System.currentTimeMillis() + 365 * DAY)));
		g.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(issuer.getPublic().getEncoded()));
		TBSCertificate tbs = g.generateTBSCertificate();
		// TBS data, algorithm and signature bits form an X.509 Certificate, signed with the key it
		// carries and so self-signed.
		return new DERSequence(new ASN1Encodable[] { tbs, alg, new DERBitString(sha1withRsa(tbs.getEncoded())) }).getEncoded();
	}

	/** A rights object for CID bound to storage uid, holding the content key wrapped to the card key, signed by the issuer. */
	private byte[] rightsObject(String storageUid, String constraint) throws Exception {
		// The content key is wrapped to the card's public key with RSA-OAEP over SHA-1, so only
		// the private key TestCard.getKey hands out can unwrap it.
		Cipher wrap = Cipher.getInstance("RSA/None/OAEPWithSHA1AndMGF1Padding", "BC");
		wrap.init(Cipher.ENCRYPT_MODE, card.getPublic());
		// The title holds non-ASCII characters, so the digest and its check run over multi-byte
		// UTF-8; the storage uid goes inside the offer constraint and the caller's constraint
		// inside the play permission.
		String data = "<RootElement><drcs:data><drcs:title>Chanson d\u2019\u00e9t\u00e9</drcs:title><o-ex:rights><o-ex:asset>"
				+ "<o-ex:context><o-dd:uid>" + CID + "</o-dd:uid></o-ex:context><o-ds:keyInfo><o-ds:keyName>DRCS-Media-Encrypted-Key:" + CID
				+ "</o-ds:keyName><o-ds:encryptedKey>" + Base64.toBase64String(wrap.doFinal(contentKey)) + "</o-ds:encryptedKey></o-ds:keyInfo>"
				+ "</o-ex:asset><o-ex:offer><o-ex:constraint><o-dd:storage><o-dd:uid>" + storageUid + "</o-dd:uid></o-dd:storage>"
				+ "<o-ex:permission><o-dd:play><o-ex:context><o-dd:uid>" + CID + "</o-dd:uid></o-ex:context><o-ex:constraint>" + constraint
				+ "</o-ex:constraint></o-dd:play></o-ex:permission></o-ex:constraint></o-ex:offer></o-ex:rights></drcs:data>";
		// The digest covers the data plus the closing root tag, that is the final document without
		// its Signature element, as UTF-8 SHA-1 in Base64.
		String digest = Base64.toBase64String(MessageDigest.getInstance("SHA-1").digest((data + "</RootElement>").getBytes(StandardCharsets.UTF_8)));
		// Starts with '>' so the same text can close both the bare "<ds:SignedInfo" tag in the
		// document and the canonical opening tag with its namespace attributes.
		String signedInfo = "><ds:Reference><ds:DigestValue>" + digest + "</ds:DigestValue></ds:Reference></ds:SignedInfo>";
		// The signature is made over this canonical SignedInfo with three namespace declarations
		// added, not over the bytes as they stand in the document, so verification has to rebuild
		// this same text for the signature to match.
		String canonical = "<ds:SignedInfo xmlns=\"http://signer.example/ds#\" xmlns:drcs=\"http://www.publisher.example/ns/#drcs\""
				+ " xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"" + signedInfo;
		// The document is the data, then a Signature holding SignedInfo, the SignatureValue and
		// the issuer certificate in X509Data.
		return (data + "<ds:Signature><ds:SignedInfo" + signedInfo + "<ds:SignatureValue>"
				+ Base64.toBase64String(sha1withRsa(canonical.getBytes(StandardCharsets.UTF_8))) + "</ds:SignatureValue><ds:KeyInfo><ds:X509Data>"
				+ "<ds:X509Certificate>" + Base64.toBase64String(certificate()) + "</ds:X509Certificate></ds:X509Data></ds:KeyInfo></ds:Signature></RootElement>")
				.getBytes(StandardCharsets.UTF_8);
	}

	/** The signature check of DcfContentProvider on these rights object bytes. */
	private static boolean signatureValid(byte[] ro) throws Exception {
		LicenseParser rights = new LicenseParser(ro, ro.length);
		SignatureVerifier verifier = new SignatureVerifier();
		// Fills the verifier from the parsed licence: signedData from the first reference and
		// certificate from the signature value content; the digest and the signature must both
		// pass.
		verifier.signedData = ((ReferenceData) rights.license.keyInfo.signedInfo.references.get(0)).keyName.value;
		verifier.certificate = rights.license.keyInfo.signatureValue.content;
		return verifier.verifyDigest(ro) && verifier.verifySignature(rights.license.keyInfo.keyInfo.keyValue.x509.data, ro);
	}

	private static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) out.write(p, 0, p.length);
		return out.toByteArray();
	}

	/**
	 * A 4-byte big-endian size that counts the 8 header bytes, the 4-character type, then the
	 * body; the ftyp built in dcf has a 12-byte body and so is 20 bytes.
	 */
	private static byte[] box(String type, byte[]... parts) {
		byte[] body = cat(parts);
		return cat(ByteBuffer.allocate(4).putInt(8 + body.length).array(), type.getBytes(StandardCharsets.US_ASCII), body);
	}

	private static byte[] fullBox(String type, int flags, byte[]... parts) {
		// A version byte 0 and three flag bytes, of which only the last can be set.
		return box(type, cat(new byte[] { 0, 0, 0, (byte) flags }, cat(parts)));
	}

	/** A DCF file: ftyp, one odrm (odhe with ohdr and udta metadata XML, odda data), mdri with the odrb rights object. */
	private File dcf(String name, byte[] ro, String metadata, byte[] data) throws Exception {
		// One encrypted container with no extension boxes.
		return dcf(name, ro, odrm(1, metadata, data, new byte[0]));
	}

	/** An odrm of content encrypted (method 1) or plain (0): odhe with ohdr and udta, odda; ohdr and odrm end in the extension boxes. */
	private static byte[] odrm(int method, String metadata, byte[] data, byte[] extensions) {
		byte[] cid = CID.getBytes(StandardCharsets.US_ASCII);
		// The method byte, a zero byte, eight zero bytes, a two-byte content id length with only
		// its low byte set, four zero bytes, the id itself and the extension boxes.
		byte[] ohdr = fullBox("ohdr", 0, new byte[] { (byte) method, 0 }, new byte[8], new byte[] { 0, (byte) cid.length, 0, 0, 0, 0 }, cid, extensions);
		// The byte 9 before "audio/mp3" is that string's length, nine characters.
		byte[] odhe = fullBox("odhe", 1, new byte[] { 9 }, "audio/mp3".getBytes(StandardCharsets.US_ASCII), ohdr,
				fullBox("udta", 0, metadata.getBytes(StandardCharsets.UTF_8)));
		// An 8-byte big-endian data length, then the data.
		byte[] odda = fullBox("odda", 0, ByteBuffer.allocate(8).putLong(data.length).array(), data);
		return fullBox("odrm", 0, odhe, odda, extensions);
	}

	/** A DCF file: ftyp, the odrm containers, mdri with the odrb rights object. */
	private File dcf(String name, byte[] ro, byte[]... containers) throws Exception {
		File f = new File(tmp.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// ftyp carries brand "odcf", version 2 and "odcf" again as the compatible brand,
			// followed by the containers and then mdri with the rights object inside odrb.
			out.write(cat(box("ftyp", "odcf".getBytes(StandardCharsets.US_ASCII), new byte[] { 0, 0, 0, 2 }, "odcf".getBytes(StandardCharsets.US_ASCII)),
					cat(containers), box("mdri", fullBox("odrb", 0, ro))));
		}
		return f;
	}

	/** The odda data: the IV, then the PKCS#7-padded plaintext AES-CBC encrypted in 512-byte chunks that each start from the IV. */
	private byte[] encrypt(byte[] plain) throws Exception {
		// pad is 1 to 16, so a length that is a multiple of 16 gains a whole block; 1298 % 16 = 2
		// gives pad 14 and 1312 padded bytes.
		int pad = 16 - plain.length % 16;
		byte[] padded = Arrays.copyOf(plain, plain.length + pad);
		Arrays.fill(padded, plain.length, padded.length, (byte) pad);
		Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(iv);
		for (int o = 0; o < padded.length; o += 512) {
			// Re-initialising with the same IV for each 512-byte chunk makes every chunk decrypt
			// on its own; 1312 bytes become chunks of 512, 512 and 288 after the 16-byte IV, 1328
			// bytes in all.
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(contentKey, "AES"), new IvParameterSpec(iv));
			out.write(c.doFinal(padded, o, Math.min(512, padded.length - o)));
		}
		return out.toByteArray();
	}

	private static byte[] readAll(ContentInputStream in, int chunk) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[chunk];
		// Stops on a read of 0 as well as on -1.
		for (int n; (n = in.read(b, 0, chunk)) > 0; ) out.write(b, 0, n);
		return out.toByteArray();
	}

	private static OdrmBox parse(File f) {
		DcfParser parser = new DcfParser(f.getPath());
		assertTrue(parser.parse());
		// boxes holds only the odrm containers, as the single-box count in
		// dcfParsedIntoBoxesAndRightsObject shows.
		return (OdrmBox) parser.boxes.get(0);
	}

	private ServerTimeChecker checker(String constraint) throws Exception {
		byte[] ro = rightsObject(SERIAL, constraint);
		// Reaches the time checker through the parsed licence of a rights object bound to SERIAL.
		return new LicenseParser(ro, ro.length).license.keyRef.rights.checker.checker;
	}

	@Test
	public void noKeyCardFoundSoProtectedFileIsRefused() throws Exception {
		String storage = tmp.getRoot().getPath();
		// The rights are valid and bound to SERIAL, so a refusal can only come from the missing
		// card.
		File f = dcf("song.gau", rightsObject(SERIAL, window(-DAY, DAY, "yes")), "<metadata/>", encrypt(new byte[100]));
		// The tmp folder is not the emulated external storage, so TestCardStorage answers null.
		assertNull(KeyCardFactory.get(storage));
		try {
			new DcfContentProvider(f.getPath(), storage);
			fail("opened without a key card");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("there is no sd card"));
		}
		// The card path is reset to "" in finally so later tests do not see this folder.
		GSiDataSource.setCardPath(storage);
		try {
			assertEquals(GSiDataSource.EFileStatus_NotAuthorized, GSiDataSource.setPath(f.getPath()));
			assertNull(GSiDataSource.GetInputStream());
		} finally {
			GSiDataSource.setCardPath("");
		}
	}

	@Test
	public void protectedTrackRestoredAtLaunchShowsItsTitleAndAlbum() throws Exception {
		File card = Environment.getExternalStorageDirectory();
		card.mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String meta = "<metadata><languageSupported><language>en</language></languageSupported><mainType>GAU</mainType>"
				+ "<containerIndex>1</containerIndex><albumTitle><en>Night Album</en></albumTitle><title><en>Moon River</en></title></metadata>";
		// Built in tmp, then moved onto the emulated card, where the app finds it at launch and
		// TestCardStorage supplies the card.
		Files.move(dcf("e1.gau", rightsObject(SERIAL, window(-DAY, DAY, "yes")), meta, encrypt(new byte[100])).toPath(), new File(card, "e1.gau").toPath());
		GSiMusic app = (GSiMusic) RuntimeEnvironment.getApplication();
		// A process has one application; each test here has its own, and the first one's context is kept.
		ReflectionHelpers.setStaticField(GSiMusic.class, "contextRef", new WeakReference<Context>(app));
		MediaService service = Robolectric.buildService(MediaService.class).create().get();
		// The service is created directly and its binder registered, so the activities bind to
		// this instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), service.onBind(null));
		TestCardStorage.card = new TestCard(SERIAL);
		try {
			GSiMusicLoading loading = Robolectric.buildActivity(GSiMusicLoading.class, new Intent(Intent.ACTION_MAIN)).setup().get();
			// Up to 200 rounds of 50 ms real sleep plus 10 ms of looper time, about 10 s, let work
			// on other threads and main looper posts both go forward.
			for (int i = 0; i < 200 && !loading.isFinishing(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			while (!GSiMusicMainContainer.class.getName().equals(next.getComponent().getClassName())) next = shadowOf(app).getNextStartedActivity();
			GSiMusicMainContainer player = Robolectric.buildActivity(GSiMusicMainContainer.class, next).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// The current view of the album picture flipper is the one showing the restored
			// track's title and album.
			View shown = ((ViewFlipper) player.findViewById(R.id.ViewFlipper_AlbumPic)).getCurrentView();
			assertEquals("Moon River", ((TextView) shown.findViewById(R.id.TextView_Title)).getText().toString());
			assertEquals("Night Album", ((TextView) shown.findViewById(R.id.TextView_Album)).getText().toString());
		} finally {
			TestCardStorage.card = null;
			// Without a controller the service is destroyed by calling onDestroy directly.
			service.onDestroy();
		}
	}

	@Test
	public void dcfParsedIntoBoxesAndRightsObject() throws Exception {
		// Bound to the lowercase serial, yet hasEntry(SERIAL) in uppercase passes, so the entry
		// lookup ignores case.
		byte[] ro = rightsObject(SERIAL.toLowerCase(), window(-DAY, DAY, "yes"));
		byte[] data = encrypt(new byte[100]);
		DcfParser parser = new DcfParser(dcf("song.gau", ro, "<metadata/>", data).getPath());
		assertTrue(parser.parse());
		assertEquals(1, parser.boxes.size());
		OdrmBox odrm = (OdrmBox) parser.boxes.get(0);
		assertEquals(CID, new String(odrm.odheBox.ohdrBox.contentId, StandardCharsets.US_ASCII));
		assertEquals(1, odrm.odheBox.ohdrBox.encryptionMethod[0]);
		// The udta span is exactly the metadata XML and the odda span exactly the encrypted data
		// that follows the length field.
		assertEquals("<metadata/>".length(), odrm.odheBox.udtaBox.dataEnd - odrm.odheBox.udtaBox.dataStart);
		assertEquals(data.length, odrm.oddaBox.dataEnd - odrm.oddaBox.dataStart);
		byte[] read = new byte[parser.getRightsLength()];
		assertEquals(ro.length, parser.getRightsStream().read(read));
		assertArrayEquals(ro, read);

		LicenseParser rights = new LicenseParser(read, read.length);
		assertTrue(rights.hasKeyId(CID));
		assertFalse(rights.hasKeyId("cid:other"));
		// Lookups use the whole key name, the "DRCS-Media-Encrypted-Key:" prefix plus the content
		// id, as written in keyName.
		assertNotNull(rights.findContentKey("DRCS-Media-Encrypted-Key:" + CID));
		assertNull(rights.findContentKey("DRCS-Media-Encrypted-Key:cid:other"));
		ServerTimeChecker checker = rights.license.keyRef.rights.checker.checker;
		assertTrue(checker.hasReference(CID));
		assertFalse(checker.hasReference("cid:other"));
		assertTrue(checker.hasEntry(SERIAL));
		assertFalse(checker.hasEntry("FFFF"));
	}

	@Test
	public void licenceSignatureVerifiesAndAlteredOnesFail() throws Exception {
		byte[] ro = rightsObject(SERIAL, window(-DAY, DAY, "yes"));
		assertTrue(signatureValid(ro)); // its data holds non-ASCII text
		String text = new String(ro, StandardCharsets.UTF_8);
		// Changing the serial alters signed data, so the stored digest no longer matches.
		assertFalse(signatureValid(text.replace(SERIAL, "FFFF" + SERIAL.substring(4)).getBytes(StandardCharsets.UTF_8)));
		// 19 is the length of "<ds:SignatureValue>", so sig is just the Base64 text.
		int at = text.indexOf("<ds:SignatureValue>") + 19;
		String sig = text.substring(at, text.indexOf("</ds:SignatureValue>"));
		byte[] bad = Base64.decode(sig);
		// One flipped bit leaves the digest intact and fails only the RSA signature check.
		bad[10] ^= 1;
		assertFalse(signatureValid(text.replace(sig, Base64.toBase64String(bad)).getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void timeWindowOffline() throws Exception {
		// Robolectric has background data off, so the device clock is used where offline use is allowed.
		assertTrue(checker(window(-DAY, DAY, "yes")).checkTime(context()));
		// A window starting tomorrow fails, and so does one that ended yesterday.
		assertFalse(checker(window(DAY, 2 * DAY, "yes")).checkTime(context()));
		assertFalse(checker(window(-2 * DAY, -DAY, "yes")).checkTime(context()));
		// With offline use refused and no background data, checkTime throws ContainerException
		// instead of returning false.
		try {
			checker(window(-DAY, DAY, "no")).checkTime(context());
			fail("offline use not allowed");
		} catch (ContainerException expected) {
		}
	}

	@Test
	public void timeWindowOnlineAgainstTimeServer() throws Exception {
		// Port 0 takes a free port; the property points the checker at this server, and its
		// earlier value is restored in finally.
		HttpServer server = TimeServer.start(0);
		String old = System.setProperty("gsi.timeserver.url", TimeServer.url(server));
		try {
			// With background data on, the checker asks the server, so "no" windows now pass or
			// fail on time alone.
			shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
			assertTrue(checker(window(-DAY, DAY, "no")).checkTime(context()));
			assertFalse(checker(window(DAY, 2 * DAY, "no")).checkTime(context()));
			assertFalse(checker(window(-2 * DAY, -DAY, "no")).checkTime(context()));
		} finally {
			if (old == null) System.clearProperty("gsi.timeserver.url"); else System.setProperty("gsi.timeserver.url", old);
			server.stop(0);
		}
	}

	@Test
	public void contentKeyUnwrappedAndPayloadDecryptedFromStartAndOffset() throws Exception {
		byte[] plain = new byte[1298]; // with 100-byte reads the last read ends inside the padding block
		random.nextBytes(plain);
		// The key unwrapped with the test card must equal the generated content key before any
		// stream is opened.
		byte[] ro = rightsObject(SERIAL, window(-DAY, DAY, "yes"));
		LicenseParser rights = new LicenseParser(ro, ro.length);
		TestCard testCard = new TestCard(SERIAL);
		assertArrayEquals(contentKey, KeyUtils.decryptKey(rights.findContentKey("DRCS-Media-Encrypted-Key:" + CID).toBytes(), testCard));

		OdrmBox odrm = parse(dcf("song.gau", ro, "<metadata/>", encrypt(plain)));
		AlbumMetaData meta = new AlbumMetaData("<metadata/>".getBytes(StandardCharsets.UTF_8));
		// 4096-byte reads take everything at once, while 100-byte reads cross the 512-byte cipher
		// chunks in mid-read.
		for (int chunk : new int[] { 4096, 100 }) {
			ContentInputStream in = new MainContentInputStream(odrm, meta, rights, new StreamFlags(), testCard, context());
			// The length is the 1298 plaintext bytes, without IV or padding.
			assertEquals(plain.length, in.getLength());
			assertArrayEquals(plain, readAll(in, chunk));
			in = new MainContentInputStream(odrm, meta, rights, new StreamFlags(), testCard, context());
			// Offset 700 lies inside the second cipher chunk, bytes 512 to 1023, so decryption has
			// to restart there from the IV.
			assertEquals(700, in.skip(700));
			assertArrayEquals(Arrays.copyOfRange(plain, 700, plain.length), readAll(in, chunk));
		}

		// A card the rights object is not bound to gets only the preview span, passed through.
		byte[] data = new byte[16 + 256];
		random.nextBytes(data);
		// The first 16 data bytes sit where the IV would be, so the preview offsets 32 and 96
		// count from after them and the expected bytes are 48 to 112, unencrypted.
		String preview = "<metadata><previewStart>32</previewStart><previewEnd>96</previewEnd></metadata>";
		odrm = parse(dcf("preview.gau", ro, preview, data));
		ContentInputStream in = new MainContentInputStream(odrm, new AlbumMetaData(preview.getBytes(StandardCharsets.UTF_8)), rights,
				new StreamFlags(), new TestCard("FFFF"), context());
		assertArrayEquals(Arrays.copyOfRange(data, 16 + 32, 16 + 96), readAll(in, 4096));
	}

	/**
	 * Opens, on the emulated card with the test key card, a .gau whose track is plain content with an
	 * ID3 tag in the second container, and returns the track after the tag as the data source gives it.
	 */
	private ContentInputStream laterTrack(String name, byte[] audio, byte[] extensions) throws Exception {
		// containerIndex 2 selects the second odrm, the plain one.
		String meta = "<metadata><languageSupported><language>en</language></languageSupported><mainType>GAU</mainType>"
				+ "<containerIndex>2</containerIndex><title><en>Later</en></title></metadata>";
		// An ID3 version 3 header with synchsafe size 16, sixteen tag bytes and then the audio, so
		// 26 bytes come before the audio.
		byte[] track = cat("ID3".getBytes(StandardCharsets.US_ASCII), new byte[] { 3, 0, 0, 0, 0, 0, 16 }, new byte[16], audio);
		// The first container holds encrypted filler and the second the plain tagged track; both
		// carry the same extension boxes.
		File f = dcf(name, rightsObject(SERIAL, window(-DAY, DAY, "yes")),
				odrm(1, meta, encrypt(new byte[100]), extensions), odrm(0, meta, track, extensions));
		File card = Environment.getExternalStorageDirectory();
		card.mkdirs();
		// Moved onto the emulated card because TestCardStorage answers only there.
		File onCard = Files.move(f.toPath(), new File(card, f.getName()).toPath()).toFile();
		GSiDataSource.setCardPath(card.getPath());
		TestCardStorage.card = new TestCard(SERIAL);
		try {
			// setPath returns the track length after the tag, 700 rather than 726.
			assertEquals(audio.length, GSiDataSource.setPath(onCard.getPath()));
			return (ContentInputStream) GSiDataSource.GetInputStream();
		} finally {
			// The stream is read only after this cleanup, so reading it must not depend on the
			// card staying available.
			TestCardStorage.card = null;
			GSiDataSource.setCardPath("");
		}
	}

	@Test
	public void extensionBoxesInHeaderAndContainerLeaveLaterContainersReadable() throws Exception {
		byte[] audio = new byte[700];
		random.nextBytes(audio);
		// an extension box with a payload, and a uuid box (16-byte extended type, then its payload)
		byte[] extensions = cat(box("grpi", "group-1".getBytes(StandardCharsets.US_ASCII)), box("uuid", new byte[16], new byte[] { 1, 2, 3, 4 }));
		// The audio must come back whole, so every extension box was stepped over when locating
		// the second container.
		assertArrayEquals(audio, readAll(laterTrack("extended.gau", audio, extensions), 4096));
	}

	@Test
	public void laterContainerResetsToItsMarkAfterSkipAndAfterAnEarlierReset() throws Exception {
		byte[] audio = new byte[700];
		random.nextBytes(audio);
		ContentInputStream in = laterTrack("marked.gau", audio, new byte[0]); // the data source has skipped the ID3 tag
		byte[] first = Arrays.copyOf(audio, 40), b = new byte[40];
		// A read limit of 0 is given, yet reset after 40 bytes still returns to the mark.
		in.mark(0);
		assertEquals(40, in.read(b));
		in.reset();
		assertEquals(40, in.read(b));
		assertArrayEquals(first, b);
		// Resetting and then marking again at the same spot must leave the second cycle reading
		// the same first 40 bytes.
		in.reset();
		in.mark(0);
		assertEquals(40, in.read(b));
		in.reset();
		assertEquals(40, in.read(b));
		assertArrayEquals(first, b);
	}
}
