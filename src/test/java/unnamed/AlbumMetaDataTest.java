/*
 * Builds a metadata XML document by hand, parses its UTF-8 bytes with AlbumMetaData, and reads the
 * result back through ContentInfo and then a StreamMetaData for the first listed language,
 * checking titles, artists, genre, container indexes and the preview and length numbers. A second
 * test expects XmlException when an element is left unclosed.
 */
package unnamed;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** Metadata of a protected file read from its udta XML, as GSiDataSource.setPath and the content streams read it. */
public class AlbumMetaDataTest {
	/**
	 * Every number in the entry comes from index, so cover("pc", 3) carries containerIndex 3,
	 * which is the value the pcAlbumIndex assertion expects.
	 */
	private static String cover(String slot, int index) {
		return "<" + slot + "><mediaId>c" + index + "</mediaId><mediaReference>cover" + index
				+ ".jpg</mediaReference><containerIndex>" + index + "</containerIndex></" + slot + ">";
	}

	@Test
	public void readsMetadataAsTheKaraokePlayerDoes() throws Exception {
		// The second artist has only an English name, so in the "zh" view it comes back as an
		// empty string, as the artists assertion shows.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<metadata>\n"
				+ " <languageSupported><language>zh</language><language>en</language></languageSupported>\n"
				+ " <mainType>GKA</mainType><containerIndex>1</containerIndex><genre>Pop</genre>\n"
				+ " <albumTitle><en>Album</en><zh>專輯</zh></albumTitle><title><zh>歌名</zh></title>\n"
				+ " <artists><artist><zh>甲</zh></artist><artist><en>B</en></artist><artist><zh>丙</zh></artist></artists>\n"
				+ " <albumCover>" + cover("mobile", 2) + cover("pc", 3) + cover("tv", 4) + "</albumCover>\n"
				+ " <karaoke><mediaId>k</mediaId><mediaReference>kara</mediaReference><containerIndex>5</containerIndex></karaoke>\n"
				+ " <previewStart>0</previewStart><previewEnd>4096</previewEnd><plainLength>16</plainLength>\n</metadata>";
		AlbumMetaData md = new AlbumMetaData(xml.getBytes(StandardCharsets.UTF_8));
		ContentInfo info = new ContentInfo(md);
		assertEquals("GKA", info.mimeType);
		// The first language listed, zh, is the key, so the album title resolves to the Chinese
		// text although an English one is also present.
		String key = ((MapTextRecord) info.metaData.supportedLanguages.records.elementAt(0)).text;
		assertEquals("zh", key);
		StreamMetaData meta = new StreamMetaData(key, info.metaData);
		assertEquals("歌名", meta.trackTitle);
		assertEquals("專輯", meta.albumName);
		assertEquals(Arrays.asList("甲", "", "丙"), meta.artists);
		assertEquals("Pop", meta.genre);
		assertEquals(1, meta.trackContainerIndex);
		// The covers were built with indexes 2, 3 and 4 and the karaoke element with 5, so the
		// array checks each slot went to its own field.
		assertArrayEquals(new int[] { 2, 3, 4, 5 },
				new int[] { meta.mobileAlbumIndex, meta.pcAlbumIndex, meta.tvAlbumIndex, meta.karaokeContainerIndex });
		// previewSegment and plainLength are read directly off the parsed AlbumMetaData rather
		// than through StreamMetaData.
		assertArrayEquals(new int[] { 0, 4096, 16 },
				new int[] { md.previewSegment.start.value, md.previewSegment.end.value, md.plainLength.value });
	}

	@Test(expected = XmlException.class)
	public void malformedXmlIsRefused() throws Exception {
		// mainType is never closed before </metadata>, so the bytes are not well-formed XML.
		new AlbumMetaData("<metadata><mainType>GAU</metadata>".getBytes(StandardCharsets.UTF_8));
	}
}
