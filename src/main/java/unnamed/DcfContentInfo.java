package unnamed;

import java.util.Vector;

/**
 * Flattens AlbumMetaData into fields. A null anywhere along a path yields "" rather than null,
 * except tags, which stays null when there are no classes.
 */
public final class DcfContentInfo extends ContentMetaData {
	private String title = "";
	private Vector tags = null;
	private String mimeType2 = "";
	private Vector extras = null;
	private String author = "";
	private String description = "";
	private String comment = "";

	public DcfContentInfo(String key, AlbumMetaData userdata) {
		super(key, userdata);
		String trackName = "";
		if (userdata.trackType == null || userdata.trackType.contentType == null
				|| userdata.trackType.contentType.text == null) {
			trackName = "";
		} else {
			trackName = userdata.trackType.contentType.text;
		}
		title = trackName;

		Vector<String> subtitleList = null;
		if (userdata.classes == null) {
			subtitleList = null;
		} else {
			subtitleList = userdata.classes.items;
		}
		tags = subtitleList;

		String plainText = "";
		if (userdata.dynamicLyric == null || userdata.dynamicLyric.text == null) {
			plainText = "";
		} else {
			plainText = userdata.dynamicLyric.text;
		}
		mimeType2 = plainText;

		// Adds one entry per non-null subtitle, looked up by the key. An item with no value
		// for that key still adds "", so entries stay aligned with the non-null items.
		Vector<String> il = new Vector();
		if (userdata.subtitles != null && userdata.subtitles.items != null) {
			Vector iml = userdata.subtitles.items;
			for (int n = 0; n < iml.size(); n++) {
				if (iml.get(n) == null) {
					continue;
				}
				String im = "";
				if (((Subtitle) iml.get(n)).record == null
						|| ((Subtitle) iml.get(n)).record.map == null
						|| ((MapBase) ((Subtitle) iml.get(n)).record).map
								.get(key) == null) {
					im = "";
				} else {
					im = (String) ((MapBase) ((Subtitle) iml.get(n)).record).map
							.get(key);
				}
				il.add(im);
			}
		}
		extras = il;

		String auth = "";
		if (userdata.language == null || userdata.language.map == null
				|| userdata.language.map.get(key) == null) {
			auth = "";
		} else {
			auth = (String) userdata.language.map.get(key);
		}
		author = auth;

		// description and comment come from the start and end texts of the play segment.
		String desc = "";
		if (userdata.playSegment == null || userdata.playSegment.start == null
				|| userdata.playSegment.start.text == null) {
			desc = "";
		} else {
			desc = userdata.playSegment.start.text;
		}
		description = desc;

		String comm = "";
		if (userdata.playSegment == null || userdata.playSegment.end == null
				|| userdata.playSegment.end.text == null) {
			comm = "";
		} else {
			comm = userdata.playSegment.end.text;
		}
		comment = comm;
	}
}
