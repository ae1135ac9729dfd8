package unnamed;

/**
 * Plain holder with public mutable fields; nothing is validated, so any field may be null.
 */
public final class ConfigBundle {
   public StringRecordI stringRecordI = null;
   public IntHolderA intHolderA = null;
   /**
    * A nested bundle of four channel strings, shared rather than copied.
    */
   public ChannelBundle channelBundle = null;
   public IntHolderB intHolderB = null;
   public MapBackedRecordG mapBackedRecordG = null;
   public VectorHolderA vectorHolderA = null;
   public StringRecordE stringRecordE = null;
   public IntNumberA intNumberA = null;
   public LongValueHolderA longValueHolderA = null;
   public MapBackedRecordE mapBackedRecordE = null;
   public PairHolderB pairHolderB = null;
   public PairHolderC pairHolderC = null;
   /**
    * Typed as MapBackedRecordH, so a plain MapBackedRecordC cannot be stored here.
    */
   public MapBackedRecordH mapBackedRecordH = null;
   public StringRecordD stringRecordD = null;
   /**
    * Holds the three other TripleBase subtypes; tripleRecordA sits separately below.
    */
   public TripleHolderA tripleHolderA = null;
   public TripleRecordA tripleRecordA = null;
   public MapBackedRecordI mapBackedRecordI = null;
   public IntHolderC intHolderC = null;
   public StringRecordA stringRecordA = null;
   public StringRecordO stringRecordO = null;
   public StringRecordG stringRecordG = null;
   public VectorHolderB vectorHolderB = null;
   public StringRecordL stringRecordL = null;
   public VectorHolderC vectorHolderC = null;
   public MapBackedRecordD mapBackedRecordD = null;

   /**
    * Every parameter has its own type, so a misplaced argument fails to compile; a literal null
    * still fits any slot.
    */
   public ConfigBundle(StringRecordI stringRecordI, IntHolderA intHolderA, ChannelBundle channelBundle, IntHolderB intHolderB, MapBackedRecordG mapBackedRecordG, VectorHolderA vectorHolderA, StringRecordE stringRecordE, IntNumberA intNumberA, LongValueHolderA longValueHolderA, MapBackedRecordE mapBackedRecordE, PairHolderB pairHolderB, PairHolderC pairHolderC, MapBackedRecordH mapBackedRecordH, StringRecordD stringRecordD, TripleHolderA tripleHolderA, TripleRecordA tripleRecordA, MapBackedRecordI mapBackedRecordI, IntHolderC intHolderC, StringRecordA stringRecordA, StringRecordO stringRecordO, StringRecordG stringRecordG, VectorHolderB vectorHolderB, StringRecordL stringRecordL, VectorHolderC vectorHolderC, MapBackedRecordD mapBackedRecordD) {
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
