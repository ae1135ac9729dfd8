/*
 * Groups the 25 typed descriptors of a media item in one mutable holder. The only constructor sets
 * every field, so the null initializers never survive construction. Each field is then replaced
 * only by direct public assignment. Nothing validates the values, so any field may be null if the
 * caller passed null.
 */
package unnamed;

public final class ConfigBundle {
   /**
    * Readers should null-check each field, since a caller may pass null for any descriptor.
    */
   public MediaId mediaId = null;
   public ContainerIndex containerIndex = null;
   public TrackType trackType = null;
   public PlainLength plainLength = null;
   public AlbumTitle albumTitle = null;
   public SupportedLanguages supportedLanguages = null;
   public Genre genre = null;
   public Pages pages = null;
   public FileLength fileLength = null;
   public Title title = null;
   public PlaySegment playSegment = null;
   public PreviewSegment previewSegment = null;
   /**
    * Typed as AlbumDescription, so a plain Director cannot be stored here.
    */
   public AlbumDescription albumDescription = null;
   public Ratio ratio = null;
   /**
    * Holds the three other MediaItem subtypes; karaokeMedia sits separately below.
    */
   public Covers covers = null;
   public KaraokeMedia karaokeMedia = null;
   public AlbumType albumType = null;
   public Index index = null;
   public Version version = null;
   public IssueDate issueDate = null;
   public BarCode barCode = null;
   public Subtitles subtitles = null;
   public DynamicLyric dynamicLyric = null;
   public ClassList classList = null;
   public Issuer issuer = null;

   /**
    * Parameters follow field declaration order one to one. Each reference is stored as passed, so
    * changes made later through an argument object show here too.
    */
   public ConfigBundle(MediaId mediaId, ContainerIndex containerIndex, TrackType trackType, PlainLength plainLength, AlbumTitle albumTitle, SupportedLanguages supportedLanguages, Genre genre, Pages pages, FileLength fileLength, Title title, PlaySegment playSegment, PreviewSegment previewSegment, AlbumDescription albumDescription, Ratio ratio, Covers covers, KaraokeMedia karaokeMedia, AlbumType albumType, Index index, Version version, IssueDate issueDate, BarCode barCode, Subtitles subtitles, DynamicLyric dynamicLyric, ClassList classList, Issuer issuer) {
      this.mediaId = mediaId;
      this.containerIndex = containerIndex;
      this.trackType = trackType;
      this.plainLength = plainLength;
      this.albumTitle = albumTitle;
      this.supportedLanguages = supportedLanguages;
      this.genre = genre;
      this.pages = pages;
      this.fileLength = fileLength;
      this.title = title;
      this.playSegment = playSegment;
      this.previewSegment = previewSegment;
      this.albumDescription = albumDescription;
      this.ratio = ratio;
      this.covers = covers;
      this.karaokeMedia = karaokeMedia;
      this.albumType = albumType;
      this.index = index;
      this.version = version;
      this.issueDate = issueDate;
      this.barCode = barCode;
      this.subtitles = subtitles;
      this.dynamicLyric = dynamicLyric;
      this.classList = classList;
      this.issuer = issuer;
   }
}
