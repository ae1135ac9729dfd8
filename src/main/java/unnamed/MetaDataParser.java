/*
 * Converts single metadata XML elements into typed value objects through static methods that share
 * no state, so calls can come in any order. Three shapes recur: one text value, wrapped as-is or
 * parsed with Integer.parseInt or Long.parseLong; a map from each direct child's node name to its
 * text; and a list built from repeated children named class, language, subtitle or artist. Every
 * method returns null for a null element. Where an XmlException is caught, it is logged through
 * Log2.logError with a method tag and the result becomes null. parseClasses and parseSubtitles
 * catch nothing themselves and rely on the helpers they call.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public final class MetaDataParser {
	
	/**
	 * Parses the element text as a decimal int, so text "12" gives a ContainerIndex of 12. On
	 * XmlException the error is logged and null is returned.
	 */
	public static ContainerIndex parseContainerIndex(final XmlElement xml) {
		ContainerIndex containerIndex = null;

		try {
			if (xml == null) {
				containerIndex = null;
			} else {
				final String tmpString = xml.getTextValue();
				containerIndex = new ContainerIndex(Integer.parseInt(tmpString));
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseContainerIndex");
			containerIndex = null;
		}
		return containerIndex;
	}

	/**
	 * Wraps the element's raw text. parseMediaReference, parsePlayStart, parsePlayEnd,
	 * parseBarCode, parseRatio, parseVersion, parseIssueDate, parseContentType, parseGenre,
	 * parseBitrate, parseSubType and parseMainType below follow the same pattern with no numeric
	 * conversion.
	 */
	public static MediaId parseMediaId(final XmlElement xml) {
		MediaId mediaId = null;

		try {
			if (xml == null) {
				mediaId = null;
			} else {
				mediaId = new MediaId(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseMediaID");
			mediaId = null;
		}
		return mediaId;
	}

	public static MediaReference parseMediaReference(final XmlElement xml) {
		MediaReference mediaReference = null;

		try {
			if (xml == null) {
				mediaReference = null;
			} else {
				mediaReference = new MediaReference(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseMediaID");
			mediaReference = null;
		}
		return mediaReference;
	}

	/**
	 * Parsed as an int like parseContainerIndex, so text "250" yields 250 pages.
	 */
	public static Pages parsePages(final XmlElement xml) {
		Pages pages = null;

		try {
			if (xml == null) {
				pages = null;
			} else {
				pages = new Pages(Integer.parseInt(xml.getTextValue()));
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParsePages");
			pages = null;
		}
		return pages;
	}

	/**
	 * The catch needs no reset, because dynamicLyric is assigned only after getTextValue returns;
	 * a failure leaves it null.
	 */
	public static DynamicLyric parseDynamicLyric(final XmlElement xml) {
		DynamicLyric dynamicLyric = null;

		try {
			if (xml != null) {
				dynamicLyric = new DynamicLyric(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseDynamicLyric");
		}
		return dynamicLyric;
	}

	/**
	 * Maps each child's node name to its text. Children en with text Red and fr with text Rouge
	 * give {en=Red, fr=Rouge}. HashMap.put overwrites on a repeated name, so only the last child
	 * with that name survives. One failing child discards the whole map and the method returns
	 * null.
	 */
	public static AlbumTitle parseAlbumTitle(final XmlElement xml) {
		AlbumTitle albumTitle = null;
		try {
			if (xml == null) {
				albumTitle = null;
			} else {
				final Vector<XmlElement> tmpVct1 = xml.children;
				final Map<String, String> tmpMap = new HashMap<String, String>();
				// For an element, getNodeName returns the qualified name, so a prefixed child such
				// as x:en is keyed with its prefix.
				for (int i = 0; i < tmpVct1.size(); i++) {
					tmpMap.put(tmpVct1.get(i).element.getNodeName(), tmpVct1
							.get(i).getTextValue());
				}
				albumTitle = new AlbumTitle(tmpMap);
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseAlbumTitle");
			albumTitle = null;
		}
		return albumTitle;
	}

	/**
	 * Same name-to-text mapping as parseAlbumTitle, wrapped in AlbumDescription.
	 */
	public static AlbumDescription parseAlbumDescription(final XmlElement xml) {
		AlbumDescription albumDescription = null;
		try {
			if (xml == null) {
				albumDescription = null;
			} else {
				final Vector<XmlElement> tmpVct1 = xml.children;
				final Map<String, String> tmpMap = new HashMap<String, String>();
				for (int i = 0; i < tmpVct1.size(); i++) {
					tmpMap.put(tmpVct1.get(i).element.getNodeName(), tmpVct1
							.get(i).getTextValue());
				}
				albumDescription = new AlbumDescription(tmpMap);
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseAlbumDescription");
			albumDescription = null;
		}
		return albumDescription;
	}

	public static AlbumType parseAlbumType(final XmlElement xml) {
		AlbumType albumType = null;
		try {
			if (xml == null) {
				albumType = null;
			} else {
				final Vector<XmlElement> tmpVct1 = xml.children;
				final Map<String, String> tmpMap = new HashMap<String, String>();
				for (int i = 0; i < tmpVct1.size(); i++) {
					tmpMap.put(tmpVct1.get(i).element.getNodeName(), tmpVct1
							.get(i).getTextValue());
				}
				albumType = new AlbumType(tmpMap);
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseAlbumType");
			albumType = null;
		}
		return albumType;
	}

	/**
	 * Private helper that parseClasses uses for a class's id child; it wraps the text in ClassId.
	 */
	private static ClassId parseIdentifier(final XmlElement xml) {
		ClassId id = null;

		try {
			if (xml == null) {
				id = null;
			} else {
				id = new ClassId(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseID");
			id = null;
		}
		return id;
	}

	/**
	 * Here the try covers only the loop, so the children vector is read outside it. The result is
	 * the same name-to-text map, wrapped in ClassName.
	 */
	private static ClassName parseName(final XmlElement xml) {
		ClassName name = null;
		if (xml == null) {
			name = null;
		} else {
			final Vector<XmlElement> tmpVct1 = xml.children;
			final Map<String, String> tmpMap = new HashMap<String, String>();
			try {
				for (int i = 0; i < tmpVct1.size(); i++) {
					tmpMap.put(tmpVct1.get(i).element.getNodeName(), tmpVct1
							.get(i).getTextValue());
				}
				name = new ClassName(tmpMap);
			} catch (final XmlException e) {
				Log2.logError("XMLException : " + e.getMessage(),
						"MetaDataParser@ParseName");
				name = null;
			}

		}
		return name;
	}

	/**
	 * PreviewStart and PreviewEnd are parsed as ints, while parsePlayStart and parsePlayEnd keep
	 * the raw text.
	 */
	public static PreviewEnd parsePreviewEnd(final XmlElement xml) {
		PreviewEnd previewEnd = null;

		try {
			if (xml == null) {
				previewEnd = null;
			} else {
				previewEnd = new PreviewEnd(Integer.parseInt(xml
						.getTextValue()));
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParsePreviewEnd");
			previewEnd = null;
		}
		return previewEnd;
	}

	public static PreviewStart parsePreviewStart(final XmlElement xml) {
		PreviewStart previewStart = null;

		try {
			if (xml == null) {
				previewStart = null;
			} else {
				previewStart = new PreviewStart(Integer.parseInt(xml
						.getTextValue()));
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParsePreviewStart");
			previewStart = null;
		}
		return previewStart;
	}

	public static PlayEnd parsePlayEnd(final XmlElement xml) {
		PlayEnd playEnd = null;

		try {
			if (xml == null) {
				playEnd = null;
			} else {
				playEnd = new PlayEnd(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParsePlayEnd");
			playEnd = null;
		}
		return playEnd;
	}

	public static PlayStart parsePlayStart(final XmlElement xml) {
		PlayStart playStart = null;

		try {
			if (xml == null) {
				playStart = null;
			} else {
				playStart = new PlayStart(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParsePlayStart");
			playStart = null;
		}
		return playStart;
	}

	/**
	 * Parsed as an int, unlike parseFileLength, which uses Long.
	 */
	public static PlainLength parsePlainLength(final XmlElement xml) {
		PlainLength plainLength = null;

		try {
			if (xml == null) {
				plainLength = null;
			} else {
				plainLength = new PlainLength(Integer.parseInt(xml
						.getTextValue()));
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParsePlainLength");
			plainLength = null;
		}
		return plainLength;
	}

	/**
	 * Long.parseLong accepts lengths beyond the int range, so text "3000000000" becomes
	 * 3000000000L.
	 */
	public static FileLength parseFileLength(final XmlElement xml) {
		FileLength fileLength = null;

		try {
			if (xml == null) {
				fileLength = null;
			} else {
				fileLength = new FileLength(Long.parseLong(xml
						.getTextValue()));
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseFileLength");
			fileLength = null;
		}
		return fileLength;
	}

	/**
	 * Same structure as parseName: the children vector is read outside the try, and a failing
	 * child yields null.
	 */
	public static Issuer parseIssuer(final XmlElement xml) {
		Issuer issuer = null;
		if (xml == null) {
			issuer = null;
		} else {
			final Vector<XmlElement> tmpVct1 = xml.children;
			final Map<String, String> tmpMap = new HashMap<String, String>();
			try {
				for (int i = 0; i < tmpVct1.size(); i++) {
					tmpMap.put(tmpVct1.get(i).element.getNodeName(), tmpVct1
							.get(i).getTextValue());
				}
				issuer = new Issuer(tmpMap);
			} catch (final XmlException e) {
				Log2.logError("XMLException : " + e.getMessage(),
						"MetaDataParser@ParseIssuer");
				issuer = null;
			}

		}
		return issuer;
	}

	/**
	 * Also returns null when the children vector itself is null. An element whose vector is
	 * present but empty gives a MapTextRecord over an empty map.
	 */
	public static MapTextRecord parseLanguage(final XmlElement xml) {
		MapTextRecord language = null;
		if (xml == null) {
			language = null;
		} else {
			final Vector<XmlElement> tmpVct1 = xml.children;
			if (tmpVct1 == null)
				language = null;
			else {
				final Map<String, String> tmpMap = new HashMap<String, String>();
				try {
					for (int i = 0; i < tmpVct1.size(); i++) {
						tmpMap.put(tmpVct1.get(i).element.getNodeName(), tmpVct1
								.get(i).getTextValue());
					}
					language = new MapTextRecord(tmpMap);
				} catch (final XmlException e) {
					Log2.logError("XMLException : " + e.getMessage(),
							"MetaDataParser@ParseLanguage");
					language = null;
				}
			}
		}
		return language;
	}

	public static BarCode parseBarCode(final XmlElement xml) {
		BarCode barCode = null;

		try {
			if (xml == null) {
				barCode = null;
			} else {
				barCode = new BarCode(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseBarCode");
			barCode = null;
		}
		return barCode;
	}

	public static Ratio parseRatio(final XmlElement xml) {
		Ratio ratio = null;

		try {
			if (xml == null) {
				ratio = null;
			} else {
				ratio = new Ratio(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseRatio");
			ratio = null;
		}
		return ratio;
	}

	/**
	 * Turns each class child into a ContentClass of its id and name. The two are parsed
	 * independently, so a missing id or name nulls only that field. A null entry from
	 * getChildrenByName is kept as a null slot, which preserves positions. Errors are absorbed
	 * inside parseIdentifier and parseName, so one bad class does not drop the list.
	 */
	public static ClassList parseClasses(final XmlElement xml) {
		ClassList classes = null;

		if (xml == null) {
			classes = null;
		} else {
			final Vector<XmlElement> tmpVct2 = xml.getChildrenByName("class");
			if (tmpVct2 == null)
				classes = null;
			else {
				final Vector<ContentClass> tmpVct1 = new Vector<ContentClass>();
				for (int i = 0; i < tmpVct2.size(); i++) {
					// each class element holds an id and a name
					final XmlElement childElement1 = tmpVct2.get(i);
					if (childElement1 == null)
						tmpVct1.addElement(null);
					else {
						final XmlElement childElement2 = childElement1
								.getChildByPath("id");
						final ClassId id = parseIdentifier(childElement2);

						final XmlElement childElement3 = childElement1
								.getChildByPath("name");
						final ClassName name = parseName(childElement3);

						final ContentClass oClass = new ContentClass(id, name);
						tmpVct1.addElement(oClass);
					}
				}
				classes = new ClassList(tmpVct1);
			}
		}
		return classes;
	}

	/**
	 * Each language child's whole text becomes one MapTextRecord through its string constructor,
	 * unlike parseLanguage, which maps child names to texts. A failure on any element discards the
	 * whole list.
	 */
	public static SupportedLanguages parseLanguageSupported(final XmlElement xml) {
		SupportedLanguages languageSupported = null;
		if (xml == null) {
			languageSupported = null;
		} else {
			final Vector<XmlElement> tmpVct2 = xml
					.getChildrenByName("language");
			if (tmpVct2 == null)
				languageSupported = null;
			else {
				final Vector<MapTextRecord> tmpVct1 = new Vector<MapTextRecord>();
				try {
					for (int i = 0; i < tmpVct2.size(); i++) {
						tmpVct1.addElement(new MapTextRecord(tmpVct2.get(i).getTextValue()));
					}
					languageSupported = new SupportedLanguages(tmpVct1);
				} catch (final XmlException e) {
					Log2.logError("XMLException : " + e.getMessage(),
							"MetaDataParser@ParseLanguageSupported");
					languageSupported = null;
				}

			}
		}
		return languageSupported;
	}

	/**
	 * Each subtitle child becomes a Subtitle built from its language child through parseLanguage.
	 * A missing or failing language yields a Subtitle holding null instead of removing the entry.
	 */
	public static Subtitles parseSubtitles(final XmlElement xml) {
		Subtitles subtitles = null;

		if (xml == null) {
			subtitles = null;
		} else {
			final Vector<XmlElement> tmpVct2 = xml
					.getChildrenByName("subtitle");
			if (tmpVct2 == null)
				subtitles = null;
			else {
				final Vector<Subtitle> tmpVct1 = new Vector<Subtitle>();
				for (int i = 0; i < tmpVct2.size(); i++) {
					tmpVct1.addElement(new Subtitle(parseLanguage(tmpVct2
							.get(i)
							.getChildByPath("language"))));
				}
				subtitles = new Subtitles(tmpVct1);
			}
		}
		return subtitles;
	}

	/**
	 * Returns null when the children vector is null, otherwise the name-to-text map.
	 * parseTranslator and parseTrackDescription have the same shape.
	 */
	public static Director parseDirector(final XmlElement xml) {
		Director director = null;

		if (xml == null) {
			director = null;
		} else {
			try {
				final Vector<XmlElement> tmpVct2 = xml.children;
				if (tmpVct2 == null) {
					director = null;
				} else {
					final Map<String, String> tmpMap = new HashMap<String, String>();
					for (int i = 0; i < tmpVct2.size(); i++) {
						tmpMap.put(tmpVct2.get(i).element.getNodeName(),
								tmpVct2.get(i).getTextValue());
					}
					director = new Director(tmpMap);
				}
			} catch (final XmlException e) {
				Log2.logError("XMLException : " + e.getMessage(),
						"MetaDataParser@ParseDirector");
				director = null;
			}
		}
		return director;
	}

	/**
	 * For each artist child, builds a map from its own children's names to their texts and keeps
	 * artists in document order. One try spans every artist, so a failure in any of them returns
	 * null for the whole list, not a partial one.
	 */
	public static Artists parseArtists(final XmlElement xml) {
		Artists artists = null;

		try {
			if (xml == null) {
				artists = null;
			} else {
				final Vector<XmlElement> tmpVct2 = xml
						.getChildrenByName("artist");
				if (tmpVct2 == null) {
					artists = null;
				} else {
					final Vector<Artist> tmpVct1 = new Vector<Artist>();
					for (int i = 0; i < tmpVct2.size(); i++) {
						final Vector<XmlElement> tmpVct3 = tmpVct2.get(i).children;
						final Map<String, String> tmpMap = new HashMap<String, String>();
						for (int j = 0; j < tmpVct3.size(); j++) {
							tmpMap.put(tmpVct3.get(j).element.getNodeName(),
									tmpVct3.get(j).getTextValue());
						}
						tmpVct1.addElement(new Artist(tmpMap));
					}
					artists = new Artists(tmpVct1);
				}
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseArtists");
			artists = null;
		}
		return artists;
	}

	/**
	 * Same shape as parseDirector: an XmlException from any child discards the map.
	 */
	public static Translator parseTranslator(final XmlElement xml) {
		Translator translator = null;

		if (xml == null) {
			translator = null;
		} else {
			try {
				final Vector<XmlElement> tmpVct2 = xml.children;
				if (tmpVct2 == null) {
					translator = null;
				} else {
					final Map<String, String> tmpMap = new HashMap<String, String>();
					for (int i = 0; i < tmpVct2.size(); i++) {
						tmpMap.put(tmpVct2.get(i).element.getNodeName(),
								tmpVct2.get(i).getTextValue());
					}

					translator = new Translator(tmpMap);
				}
			} catch (final XmlException e) {
				Log2.logError("XMLException : " + e.getMessage(),
						"MetaDataParser@ParseTranslator");
				translator = null;
			}

		}
		return translator;
	}

	public static Version parseVersion(final XmlElement xml) {
		Version version = null;

		try {
			if (xml == null) {
				version = null;
			} else {
				version = new Version(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseVersion");
			version = null;
		}
		return version;
	}

	public static TrackDescription parseTrackDescription(final XmlElement xml) {
		TrackDescription trackDescription = null;

		if (xml == null) {
			trackDescription = null;
		} else {
			try {
				final Vector<XmlElement> tmpVct2 = xml.children;
				if (tmpVct2 == null) {
					trackDescription = null;
				} else {
					final Map<String, String> tmpMap = new HashMap<String, String>();
					for (int i = 0; i < tmpVct2.size(); i++) {
						tmpMap.put(tmpVct2.get(i).element.getNodeName(),
								tmpVct2.get(i).getTextValue());
					}
					trackDescription = new TrackDescription(tmpMap);
				}
			} catch (final XmlException e) {
				Log2.logError("XMLException : " + e.getMessage(),
						"MetaDataParser@ParseTrackDescription");
				trackDescription = null;
			}
		}
		return trackDescription;
	}

	/**
	 * Keeps the date as raw text; no date parsing happens here.
	 */
	public static IssueDate parseIssueDate(final XmlElement xml) {
		IssueDate issueDate = null;

		try {
			if (xml == null) {
				issueDate = null;
			} else {
				issueDate = new IssueDate(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseIssueDate");
			issueDate = null;
		}
		return issueDate;
	}

	public static ContentType parseContentType(final XmlElement xml) {
		ContentType contentType = null;

		try {
			if (xml == null) {
				contentType = null;
			} else {
				contentType = new ContentType(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseContentType");
			contentType = null;
		}
		return contentType;
	}

	public static Genre parseGenre(final XmlElement xml) {
		Genre genre = null;

		try {
			if (xml == null) {
				genre = null;
			} else {
				genre = new Genre(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseGenre");
			genre = null;
		}
		return genre;
	}

	public static Title parseTitle(final XmlElement xml) {
		Title title = null;

		if (xml == null) {
			title = null;
		} else {
			try {
				final Vector<XmlElement> tmpVct2 = xml.children;
				final Map<String, String> tmpMap = new HashMap<String, String>();
				for (int i = 0; i < tmpVct2.size(); i++) {
					tmpMap.put(tmpVct2.get(i).element.getNodeName(),
							tmpVct2.get(i).getTextValue());
				}

				title = new Title(tmpMap);
			} catch (final XmlException e) {
				Log2.logError("XMLException : " + e.getMessage(),
						"MetaDataParser@ParseTitle");
				title = null;
			}
		}
		return title;
	}

	/**
	 * The element text is parsed as an int, so "3" gives an Index of 3.
	 */
	public static Index parseIndex(final XmlElement xml) {
		Index index = null;

		try {
			if (xml == null) {
				index = null;
			} else {
				index = new Index(Integer.parseInt(xml.getTextValue()));
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseIndex");
			index = null;
		}
		return index;
	}

	/**
	 * Bitrate stays as text and is not parsed as a number.
	 */
	public static Bitrate parseBitrate(final XmlElement xml) {
		Bitrate bitrate = null;

		try {
			if (xml == null) {
				bitrate = null;
			} else {
				bitrate = new Bitrate(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseBitrate");
			bitrate = null;
		}
		return bitrate;
	}

	public static SubType parseSubType(final XmlElement xml) {
		SubType subType = null;

		try {
			if (xml == null) {
				subType = null;
			} else {
				subType = new SubType(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseSubType");
			subType = null;
		}
		return subType;
	}

	public static MainType parseMainType(final XmlElement xml) {
		MainType mainType = null;

		try {
			if (xml == null) {
				mainType = null;
			} else {
				mainType = new MainType(xml.getTextValue());
			}
		} catch (final XmlException e) {
			Log2.logError("XMLException : " + e.getMessage(),
					"MetaDataParser@ParseMainType");
			mainType = null;
		}
		return mainType;
	}

}
