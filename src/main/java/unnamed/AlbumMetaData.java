package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

/**
 * Metadata of a protected file, read from the XML in its udta box with MetaDataParser.
 * The element names are not in the code: the ones read here are plain names chosen for this class,
 * the lower-camel form of the MetaDataParser method that reads each one. Under any root element:
 * mainType, subType, bitrate, contentType, containerIndex (track container), index, pages,
 * plainLength, previewStart, previewEnd, playStart, playEnd, genre, ratio, version, issueDate,
 * barCode, dynamicLyric; keyed maps (one child per language, e.g. en) albumTitle, title,
 * albumDescription, albumType, issuer, director, translator, trackDescription, language;
 * languageSupported (language*), artists (artist*, keyed maps), subtitles (subtitle* with a
 * language map), classes (class* with id and name); albumCover and trackCover with mobile, pc and
 * tv children, and karaoke, each holding mediaId, mediaReference and containerIndex.
 */
public final class AlbumMetaData {
   public ContainerIndex containerIndex = null;
   public TrackType trackType = null;
   public Index index = null;
   public Pages pages = null;
   public PlainLength plainLength = null;
   public PreviewSegment previewSegment = null;
   public PlaySegment playSegment = null;
   public Version version = null;
   public Genre genre = null;
   public Ratio ratio = null;
   public IssueDate issueDate = null;
   public BarCode barCode = null;
   public DynamicLyric dynamicLyric = null;
   public AlbumTitle albumTitle = null;
   public Title title = null;
   public AlbumDescription albumDescription = null;
   public AlbumType albumType = null;
   public Issuer issuer = null;
   public Director director = null;
   public Translator translator = null;
   public TrackDescription trackDescription = null;
   public MapTextRecord language = null;
   public SupportedLanguages supportedLanguages = null;
   public Subtitles subtitles = null;
   public ClassList classes = null;
   public Covers albumCover = null;
   public Covers trackCover = null;
   public KaraokeMedia karaoke = null;
   private Artists artists = null;

   /**
    * Malformed XML throws XmlException; a number element with non-numeric text throws
    * NumberFormatException from MetaDataParser. Missing elements leave their fields null.
    */
   public AlbumMetaData(byte[] data) throws XmlException {
      XmlElement root = new XmlElement(new XmlDocument(new ByteArrayInputStream(data)).document.getDocumentElement());
      this.containerIndex = MetaDataParser.parseContainerIndex(root.getChildByPath("containerIndex"));
      this.trackType = new TrackType(MetaDataParser.parseMainType(root.getChildByPath("mainType")),
            MetaDataParser.parseSubType(root.getChildByPath("subType")),
            MetaDataParser.parseBitrate(root.getChildByPath("bitrate")),
            MetaDataParser.parseContentType(root.getChildByPath("contentType")));
      this.index = MetaDataParser.parseIndex(root.getChildByPath("index"));
      this.pages = MetaDataParser.parsePages(root.getChildByPath("pages"));
      this.plainLength = MetaDataParser.parsePlainLength(root.getChildByPath("plainLength"));
      this.previewSegment = new PreviewSegment(MetaDataParser.parsePreviewStart(root.getChildByPath("previewStart")),
            MetaDataParser.parsePreviewEnd(root.getChildByPath("previewEnd")));
      this.playSegment = new PlaySegment(MetaDataParser.parsePlayStart(root.getChildByPath("playStart")),
            MetaDataParser.parsePlayEnd(root.getChildByPath("playEnd")));
      this.version = MetaDataParser.parseVersion(root.getChildByPath("version"));
      this.genre = MetaDataParser.parseGenre(root.getChildByPath("genre"));
      this.ratio = MetaDataParser.parseRatio(root.getChildByPath("ratio"));
      this.issueDate = MetaDataParser.parseIssueDate(root.getChildByPath("issueDate"));
      this.barCode = MetaDataParser.parseBarCode(root.getChildByPath("barCode"));
      this.dynamicLyric = MetaDataParser.parseDynamicLyric(root.getChildByPath("dynamicLyric"));
      this.albumTitle = MetaDataParser.parseAlbumTitle(root.getChildByPath("albumTitle"));
      this.title = MetaDataParser.parseTitle(root.getChildByPath("title"));
      this.albumDescription = MetaDataParser.parseAlbumDescription(root.getChildByPath("albumDescription"));
      this.albumType = MetaDataParser.parseAlbumType(root.getChildByPath("albumType"));
      this.issuer = MetaDataParser.parseIssuer(root.getChildByPath("issuer"));
      this.director = MetaDataParser.parseDirector(root.getChildByPath("director"));
      this.translator = MetaDataParser.parseTranslator(root.getChildByPath("translator"));
      this.trackDescription = MetaDataParser.parseTrackDescription(root.getChildByPath("trackDescription"));
      this.language = MetaDataParser.parseLanguage(root.getChildByPath("language"));
      this.supportedLanguages = MetaDataParser.parseLanguageSupported(root.getChildByPath("languageSupported"));
      this.subtitles = MetaDataParser.parseSubtitles(root.getChildByPath("subtitles"));
      this.classes = MetaDataParser.parseClasses(root.getChildByPath("classes"));
      this.artists = MetaDataParser.parseArtists(root.getChildByPath("artists"));
      this.albumCover = parseCovers(root, "albumCover.");
      this.trackCover = parseCovers(root, "trackCover.");
      this.karaoke = new KaraokeMedia(MetaDataParser.parseMediaId(root.getChildByPath("karaoke.mediaId")),
            MetaDataParser.parseMediaReference(root.getChildByPath("karaoke.mediaReference")),
            MetaDataParser.parseContainerIndex(root.getChildByPath("karaoke.containerIndex")));
   }

   private static Covers parseCovers(XmlElement root, String path) {
      return new Covers(new MobileCover(MetaDataParser.parseMediaId(root.getChildByPath(path + "mobile.mediaId")),
            MetaDataParser.parseMediaReference(root.getChildByPath(path + "mobile.mediaReference")),
            MetaDataParser.parseContainerIndex(root.getChildByPath(path + "mobile.containerIndex"))),
            new PcCover(MetaDataParser.parseMediaId(root.getChildByPath(path + "pc.mediaId")),
            MetaDataParser.parseMediaReference(root.getChildByPath(path + "pc.mediaReference")),
            MetaDataParser.parseContainerIndex(root.getChildByPath(path + "pc.containerIndex"))),
            new TvCover(MetaDataParser.parseMediaId(root.getChildByPath(path + "tv.mediaId")),
            MetaDataParser.parseMediaReference(root.getChildByPath(path + "tv.mediaReference")),
            MetaDataParser.parseContainerIndex(root.getChildByPath(path + "tv.containerIndex"))));
   }

   /**
    * One entry per artist, in document order: that artist's text for the key, "" when it has none.
    */
   public Vector getValuesByKey(String key) {
      Vector values = new Vector();
      if (this.artists != null) {
         for (int i = 0; i < this.artists.items.size(); i++) {
            String value = (String) ((MapBase) this.artists.items.get(i)).map.get(key);
            values.addElement(value == null ? "" : value);
         }
      }
      return values;
   }
}
