/*
 * Builds small files in a temporary folder: ID3v2 tags from id3(), LRC files beside them, and
 * tagged .kara files from openKaraoke(). It then drives the static GSiDataSource calls on them.
 * Every getter reads whatever file the most recent setPath opened, so each block of assertions
 * depends on the setPath before it, and a later setPath must replace the earlier file's data. On
 * success setPath is expected to return the number of bytes after the tag, and on failure an
 * EFileStatus code. Karaoke parsing runs on another thread, so openKaraoke polls before asserting.
 */
package com.beldarex.common;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plain media files through GSiDataSource as the service calls it: tags, cover, lyrics, karaoke. */
@RunWith(RobolectricTestRunner.class)
public class GSiDataSourceTest {
	/**
	 * A fresh folder per test, removed afterwards, so names such as song.mp3 can repeat across
	 * tests.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * These bytes are never decoded. setPath is expected to count exactly them, so tag plus AUDIO
	 * yields AUDIO.length, and so does the untagged file.
	 */
	private static final byte[] AUDIO = "not really mpeg audio frames".getBytes(StandardCharsets.US_ASCII);

	/**
	 * Joins the arrays in argument order; with no parts it yields an empty array.
	 */
	private static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) out.write(p, 0, p.length);
		return out.toByteArray();
	}

	/**
	 * An ID3v2 synchsafe integer holds seven bits per byte with the top bit clear, most
	 * significant byte first. For n = 200 it gives 0, 0, 1, 72, since 200 >> 7 is 1 and 200 & 0x7f
	 * is 72. Values of 2^28 or more lose their top bits.
	 */
	private static byte[] syncsafe(int n) {
		return new byte[] { (byte) (n >> 21 & 0x7f), (byte) (n >> 14 & 0x7f), (byte) (n >> 7 & 0x7f), (byte) (n & 0x7f) };
	}

	/** An ID3v2.{ver} tag of (id, body) frames followed by 16 bytes of padding. */
	private static byte[] id3(int ver, Object... frames) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < frames.length; i += 2) {
			byte[] data = (byte[]) frames[i + 1];
			// ID3v2.4 frame sizes are synchsafe, while v2.3 uses a plain big-endian int from
			// ByteBuffer's default order. Each frame header is the 4-byte id, this size and 2 zero
			// flag bytes, hence 10 + data.length bytes are written.
			byte[] size = ver >= 4 ? syncsafe(data.length) : ByteBuffer.allocate(4).putInt(data.length).array();
			body.write(cat(((String) frames[i]).getBytes(StandardCharsets.US_ASCII), size, new byte[2], data), 0, 10 + data.length);
		}
		// The padding is part of body.size() and so counts in the tag size written below.
		body.write(new byte[16], 0, 16);
		// The ten-byte header holds the marker, the major version, a zero revision, zero flags and
		// the synchsafe body size, which leaves out the header itself. One 5-byte frame gives 15 +
		// 16 = 31.
		return cat(new byte[] { 'I', 'D', '3', (byte) ver, 0, 0 }, syncsafe(body.size()), body.toByteArray());
	}

	/**
	 * Prefixes the ID3 text-encoding byte, and the caller must pass a matching charset (0 with
	 * US-ASCII, 3 with UTF-8 here). No terminator is appended.
	 */
	private static byte[] text(int enc, String s, String charset) {
		return cat(new byte[] { (byte) enc }, s.getBytes(java.nio.charset.Charset.forName(charset)));
	}

	/**
	 * Overwrites any earlier file of the same name in the temporary folder.
	 */
	private File write(String name, byte[]... parts) throws Exception {
		File f = new File(tmp.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(f)) { out.write(cat(parts)); }
		return f;
	}

	/**
	 * Encodes an all-black w by h RGB image as PNG bytes.
	 */
	private static byte[] png(int w, int h) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	public void tagsOfId3v23AndV24() throws Exception {
		// Encoding byte 1 needs a byte-order mark, here FF FE for little-endian, before the
		// UTF-16LE text.
		byte[] tag = id3(3, "TIT2", cat(new byte[] { 1, (byte) 0xFF, (byte) 0xFE }, "Title".getBytes(StandardCharsets.UTF_16LE)),
				"TALB", text(0, "Album", "US-ASCII"), "TPE1", text(0, "Artist", "US-ASCII"), "TCON", text(0, "(17)", "US-ASCII"));
		File f = write("v23.mp3", tag, AUDIO);
		assertEquals(AUDIO.length, GSiDataSource.setPath(f.getPath()));
		assertEquals(GSiDataSource.MediaTypeMusic, GSiDataSource.GetMediaType());
		assertEquals("Title", GSiDataSource.GetTFrame("TIT2"));
		assertEquals("Album", GSiDataSource.GetTFrame("TALB"));
		assertEquals("Artist", GSiDataSource.GetTFrame("TPE1"));
		// The v2.3 genre "(17)" is a numeric ID3v1 genre reference and must come back as its name.
		assertEquals("Rock", GSiDataSource.GetTFrame("TCON"));

		f = write("v24.mp3", id3(4, "TIT2", text(3, "Tïtle ü", "UTF-8"), "TCON", text(3, "Synthpop", "UTF-8")), AUDIO);
		assertEquals(AUDIO.length, GSiDataSource.setPath(f.getPath()));
		assertEquals("Tïtle ü", GSiDataSource.GetTFrame("TIT2"));
		assertEquals("Synthpop", GSiDataSource.GetTFrame("TCON"));
		// TALB was set only in the v2.3 file, so null here shows that no tag data survives the
		// switch to this file.
		assertNull(GSiDataSource.GetTFrame("TALB"));
	}

	@Test
	public void coverFromApic() throws Exception {
		// The APIC body is encoding 0, the MIME type and its zero terminator, picture type 3, an
		// empty description ended by one zero, and then the image.
		byte[] apic = cat(new byte[] { 0 }, "image/png".getBytes(StandardCharsets.US_ASCII), new byte[] { 0, 3, 0 }, png(400, 300));
		File f = write("cover.mp3", id3(3, "TIT2", text(0, "T", "US-ASCII"), "APIC", apic), AUDIO);
		GSiDataSource.setPath(f.getPath());
		Bitmap b = GSiDataSource.GetAPIC(100, 100);
		assertNotNull(b);
		// The 400 by 300 image is fitted into 100 by 100 with its aspect kept: width 100, height
		// 300 * 100 / 400 = 75.
		assertEquals(100, b.getWidth());
		assertEquals(75, b.getHeight());

		// a description of two characters in UTF-16, with its two-byte terminator
		apic = cat(new byte[] { 1 }, "image/png".getBytes(StandardCharsets.US_ASCII),
				new byte[] { 0, 3, (byte) 0xFF, (byte) 0xFE, 'a', 0, 'b', 0, 0, 0 }, png(400, 300));
		f = write("cover16.mp3", id3(3, "APIC", apic), AUDIO);
		GSiDataSource.setPath(f.getPath());
		// Getting the same size shows that the two-byte-terminated description was skipped
		// exactly, leaving the PNG intact.
		b = GSiDataSource.GetAPIC(100, 100);
		assertNotNull(b);
		assertEquals(100, b.getWidth());
		assertEquals(75, b.getHeight());
	}

	@Test
	public void lyricsFromLrcBesideElseUslt() throws Exception {
		File f = write("song.mp3", id3(3, "TIT2", text(0, "T", "US-ASCII")), AUDIO);
		// The [ti:x] line yields no entry, and a line with two timestamps yields one entry per
		// timestamp.
		write("song.lrc", "[ti:x]\n[00:05.50]second\n[00:01.00][00:10.25]first\n".getBytes(StandardCharsets.UTF_8));
		GSiDataSource.setPath(f.getPath());
		// Entries come back sorted by time, so "first" at 1.0 precedes "second" at 5.5 and recurs
		// at 10.25.
		assertArrayEquals(new String[] { "first", "second", "first" }, GSiDataSource.GetLyrics());
		assertArrayEquals(new double[] { 1.0, 5.5, 10.25 }, GSiDataSource.GetLyricsTime(), 1e-9);

		// The USLT body is encoding 1, language "eng", an empty content descriptor (BOM plus two
		// zero bytes), then the BOM and the UTF-16LE text.
		byte[] uslt = cat(new byte[] { 1, 'e', 'n', 'g', (byte) 0xFF, (byte) 0xFE, 0, 0, (byte) 0xFF, (byte) 0xFE },
				"line one\nline two".getBytes(StandardCharsets.UTF_16LE));
		f = write("uslt.mp3", id3(3, "USLT", uslt), AUDIO);
		GSiDataSource.setPath(f.getPath());
		// The unsynchronised text is split at the newline into two lines.
		assertArrayEquals(new String[] { "line one", "line two" }, GSiDataSource.GetLyrics());
		// USLT carries no timestamps, so there are no times to return.
		assertNull(GSiDataSource.GetLyricsTime());

		// a file named without an extension has its lyrics in name + ".lrc"
		f = write("bare", id3(3, "TIT2", text(0, "Bare", "US-ASCII")), AUDIO);
		write("bare.lrc", "[00:02.00]only\n".getBytes(StandardCharsets.UTF_8));
		assertEquals(AUDIO.length, GSiDataSource.setPath(f.getPath()));
		assertEquals("Bare", GSiDataSource.GetTFrame("TIT2"));
		assertArrayEquals(new String[] { "only" }, GSiDataSource.GetLyrics());
	}

	/**
	 * Builds a 24-byte little-endian header: the tag zero-padded or cut to 7 bytes, the byte 24,
	 * the format, two zero ints and the data length, followed by the data. Null data gives a bare
	 * header with length 0; "ROOT" becomes R, O, O, T and three zeros.
	 */
	private static byte[] chunk(String tag, int format, byte[] data) {
		ByteBuffer b = ByteBuffer.allocate(24 + (data == null ? 0 : data.length)).order(ByteOrder.LITTLE_ENDIAN);
		b.put(Arrays.copyOf(tag.getBytes(StandardCharsets.US_ASCII), 7)).put((byte) 24).putInt(format).putInt(0).putInt(0)
				.putInt(data == null ? 0 : data.length);
		if (data != null) b.put(data);
		return b.array();
	}

	/** A tagged .kara file: audio, then the karaoke header and these chunks after a ROOT chunk, then the trailer, opened and parsed. */
	private void openKaraoke(String name, byte[]... chunks) throws Exception {
		// Three markers are placed at fixed offsets in an otherwise zero 200-byte header.
		byte[] header = new byte[200];
		System.arraycopy("SY".getBytes(StandardCharsets.US_ASCII), 0, header, 0, 2);
		System.arraycopy("0101".getBytes(StandardCharsets.US_ASCII), 0, header, 12, 4);
		System.arraycopy("BK_KARAOKE".getBytes(StandardCharsets.US_ASCII), 0, header, 78, 10);
		byte[] kara = cat(header, chunk("ROOT", 0, null), cat(chunks));
		// The trailer is 277 bytes: a 12-digit zero-padded decimal of kara.length + 37, then 265
		// zeros. A 300-byte kara block gives "000000000337".
		byte[] trailer = cat(String.format("%012d", kara.length + 37).getBytes(StandardCharsets.US_ASCII), new byte[265]);
		File f = write(name, id3(3, "TIT2", text(0, "Karaoke", "US-ASCII")), AUDIO, kara, trailer);

		GSiDataSource.setPath(f.getPath());
		assertEquals(GSiDataSource.MediaTypeKaraoke, GSiDataSource.GetMediaType());
		// setPath parses in a KaraokeParserThread, whose handler marks the lyrics as present.
		for (int i = 0; i < 600 && !GSiDataSource.hasLyrics(); i++) Thread.sleep(50);
		assertTrue(GSiDataSource.hasLyrics());
		// The karaoke getters in the tests are called only after this returns true.
		assertTrue(GSiDataSource.parseKaraokeFile());
	}

	/**
	 * Format-1 chunks of UTF-16LE markup: a colour line, then a timed text segment. The expected
	 * values below read the times as minutes:seconds:hundredths, so 00:01:00-00:02:00 spans 1000
	 * to 2000 ms.
	 */
	private static final byte[] LYRIC01 = chunk("LYRIC01", 1,
			"<LINE><COLOR=FF0000><\\LINE><SONG><TIME=00:01:00-00:02:00><TXT=ab><\\SONG>".getBytes(StandardCharsets.UTF_16LE));
	private static final byte[] LYRIC02 = chunk("LYRIC02", 1,
			"<LINE><COLOR=00FF00><\\LINE><SONG><TIME=00:03:00-00:03:90><TXT=你好><\\SONG>".getBytes(StandardCharsets.UTF_16LE));

	@Test
	public void karaokeLinesWordsAndPictures() throws Exception {
		byte[] pic0 = "PICTURE-ZERO".getBytes(StandardCharsets.US_ASCII), pic1 = "PICTURE-ONE".getBytes(StandardCharsets.US_ASCII);
		openKaraoke("song.kara", chunk("KALROT", 0, null), LYRIC01, LYRIC02,
				chunk("NDIMG", 0, null), chunk("IMG0001", 8, pic0), chunk("IMG0002", 8, pic1));

		// The two characters split the 1000 ms evenly at 500 ms each, and a trailing space entry
		// starts at 2000 with duration 0.
		assertEquals("ab ", GSiDataSource.GetKaraLineLyricsByIndex(0));
		assertArrayEquals(new int[] { 1000, 1500, 2000 }, GSiDataSource.GetKaraLineStartTimes(0));
		assertArrayEquals(new int[] { 500, 500, 0 }, GSiDataSource.GetKaraLineDurations(0));
		assertEquals("你好", GSiDataSource.GetKaraLineLyricsByIndex(1));
		assertArrayEquals(new int[] { 3000, 3450 }, GSiDataSource.GetKaraLineStartTimes(1));
		assertArrayEquals(new int[] { 0, 1 }, GSiDataSource.getLineIndexByTime(1500));
		assertArrayEquals(new int[] { -206, 1 }, GSiDataSource.getLineIndexByTime(2500));
		assertArrayEquals(new int[] { 1, 1 }, GSiDataSource.getLineIndexByTime(3500));
		assertEquals(1, GSiDataSource.GetKaraPicIndexByLineIndex(1));
		assertArrayEquals(pic0, GSiDataSource.GetKaraPicByIndex(0));
		assertArrayEquals(pic1, GSiDataSource.GetKaraPicByIndex(1));
	}

	@Test
	public void karaokePictureChunkReadIntoMemoryIsNotSkippedTwice() throws Exception {
		byte[] pic = "PICTURE-ONE".getBytes(StandardCharsets.US_ASCII);
		// the first line's picture chunk has its data read with its header (format 1), the second stays in the stream
		openKaraoke("pics.kara", chunk("KALROT", 0, null), LYRIC01, LYRIC02,
				chunk("NDIMG", 0, null), chunk("IMG0001", 1, "IN-MEMORY".getBytes(StandardCharsets.US_ASCII)), chunk("IMG0002", 8, pic));
		assertArrayEquals(pic, GSiDataSource.GetKaraPicByIndex(0));
		assertEquals(0, GSiDataSource.GetKaraPicIndexByLineIndex(1));
	}

	@Test
	public void missingUnreadableAndUntaggedFiles() throws Exception {
		File missing = new File(tmp.getRoot(), "gone.mp3");
		assertEquals(GSiDataSource.EFileStatus_NotFound, GSiDataSource.setPath(missing.getPath()));
		// After a failed setPath the title is an empty string, unlike the null that an untagged
		// file gives below.
		assertEquals("", GSiDataSource.GetTFrame("TIT2"));
		// a karaoke parse started for an earlier file finds nothing open
		assertFalse(GSiDataSource.parseKaraokeFile());

		File locked = write("locked.mp3", id3(3, "TIT2", text(0, "T", "US-ASCII")), AUDIO);
		// Removes read permission for everyone; the assertion stops the test if the file system
		// refuses.
		assertTrue(locked.setReadable(false, false));
		assertEquals(GSiDataSource.EFileStatus_NotAccessable, GSiDataSource.setPath(locked.getPath()));

		File plain = write("plain.mp3", AUDIO);
		// Without a tag the whole file counts, which is still AUDIO.length.
		assertEquals(AUDIO.length, GSiDataSource.setPath(plain.getPath()));
		assertNull(GSiDataSource.GetTFrame("TIT2"));
		assertNull(GSiDataSource.GetAPIC(100, 100));
		// No LRC file lies beside plain.mp3 and there is no USLT frame, so there are no lyrics.
		assertNull(GSiDataSource.GetLyrics());
		assertFalse(GSiDataSource.parseKaraokeFile());
	}
}
