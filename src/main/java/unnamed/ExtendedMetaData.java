/*
 * Adds genre, bitrate, play-segment start and end, and ratio texts to the fields `ContentMetaData`
 * extracts, storing "" for each missing node or text.
 */
package unnamed;

public class ExtendedMetaData extends ContentMetaData
{
  private String tagValue = "";
  public String genre = "";
  private String uriValue = "";
  private String uriPath = "";
  private String rightsValue = "";

  public ExtendedMetaData(String key, AlbumMetaData metaData)
  {
    super(key, metaData);
    // `metaData` needs no null check here, because the super constructor has already thrown for
    // null input.
    if (metaData.genre != null)
      this.genre = (metaData.genre.text != null) ? metaData.genre.text : "";
    else
      this.genre = "";
    if ((metaData.trackType != null) && (metaData.trackType.bitrate != null))
      this.tagValue = (metaData.trackType.bitrate.text != null) ? metaData.trackType.bitrate.text : "";
    else
      this.tagValue = "";
    if ((metaData.playSegment != null) && (metaData.playSegment.start != null))
      this.uriValue = (metaData.playSegment.start.text != null) ? metaData.playSegment.start.text : "";
    else
      this.uriValue = "";
    if ((metaData.playSegment != null) && (metaData.playSegment.end != null))
      this.uriPath = (metaData.playSegment.end.text != null) ? metaData.playSegment.end.text : "";
    else
      this.uriPath = "";
    if (metaData.ratio != null)
      this.rightsValue = (metaData.ratio.text != null) ? metaData.ratio.text : "";
    else
      this.rightsValue = "";
  }
}
