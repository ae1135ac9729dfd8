package unnamed;

/**
 * Plain holder with public mutable fields; nothing is validated, so any field may be null.
 */
public final class ConfigBundle {
   public MediaId stringRecordI = null;
   public ContainerIndex intHolderA = null;
   /**
    * A nested bundle of four channel strings, shared rather than copied.
    */
   public TrackType channelBundle = null;
   public PlainLength intHolderB = null;
   public AlbumTitle mapBackedRecordG = null;
   public SupportedLanguages vectorHolderA = null;
   public Genre stringRecordE = null;
   public Pages intNumberA = null;
   public FileLength longValueHolderA = null;
   public Title mapBackedRecordE = null;
   public PlaySegment pairHolderB = null;
   public PreviewSegment pairHolderC = null;
   /**
    * Typed as AlbumDescription, so a plain Director cannot be stored here.
    */
   public AlbumDescription mapBackedRecordH = null;
   public Ratio stringRecordD = null;
   /**
    * Holds the three other MediaItem subtypes; tripleRecordA sits separately below.
    */
   public Covers tripleHolderA = null;
   public KaraokeMedia tripleRecordA = null;
   public AlbumType mapBackedRecordI = null;
   public Index intHolderC = null;
   public Version stringRecordA = null;
   public IssueDate stringRecordO = null;
   public BarCode stringRecordG = null;
   public Subtitles vectorHolderB = null;
   public DynamicLyric stringRecordL = null;
   public ClassList vectorHolderC = null;
   public Issuer mapBackedRecordD = null;

   /**
    * Every parameter has its own type, so a misplaced argument fails to compile; a literal null
    * still fits any slot.
    */
   public ConfigBundle(MediaId stringRecordI, ContainerIndex intHolderA, TrackType channelBundle, PlainLength intHolderB, AlbumTitle mapBackedRecordG, SupportedLanguages vectorHolderA, Genre stringRecordE, Pages intNumberA, FileLength longValueHolderA, Title mapBackedRecordE, PlaySegment pairHolderB, PreviewSegment pairHolderC, AlbumDescription mapBackedRecordH, Ratio stringRecordD, Covers tripleHolderA, KaraokeMedia tripleRecordA, AlbumType mapBackedRecordI, Index intHolderC, Version stringRecordA, IssueDate stringRecordO, BarCode stringRecordG, Subtitles vectorHolderB, DynamicLyric stringRecordL, ClassList vectorHolderC, Issuer mapBackedRecordD) {
      this.stringRecordI = stringRecordI;
      this.intHolderA = intHolderA;
      this.channelBundle = channelBundle;
      this.intHolderB = intHolderB;
      this.mapBackedRecordG = mapBackedRecordG;
      this.vectorHolderA = vectorHolderA;
      this.stringRecordE = stringRecordE;
      this.intNumberA = intNumberA;
      this.longValueHolderA = longValueHolderA;
      this.mapBackedRecordE = mapBackedRecordE;
      this.pairHolderB = pairHolderB;
      this.pairHolderC = pairHolderC;
      this.mapBackedRecordH = mapBackedRecordH;
      this.stringRecordD = stringRecordD;
      this.tripleHolderA = tripleHolderA;
      this.tripleRecordA = tripleRecordA;
      this.mapBackedRecordI = mapBackedRecordI;
      this.intHolderC = intHolderC;
      this.stringRecordA = stringRecordA;
      this.stringRecordO = stringRecordO;
      this.stringRecordG = stringRecordG;
      this.vectorHolderB = vectorHolderB;
      this.stringRecordL = stringRecordL;
      this.vectorHolderC = vectorHolderC;
      this.mapBackedRecordD = mapBackedRecordD;
   }
}
