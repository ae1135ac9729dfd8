package unnamed;

public final class ContentInfo
{
  public AlbumMetaData metaData = null;
  public String mimeType = "UNKNOWN";

  /**
   * mimeType stays "UNKNOWN" only for null metadata. Otherwise it is the mainType text, or ""
   * when that is missing.
   */
  public ContentInfo(AlbumMetaData metaData)
  {
    this.metaData = metaData;
    if (metaData != null)
    {
      String type;
      if ((metaData.trackType != null) && (metaData.trackType.mainType != null))
        type = (metaData.trackType.mainType.text != null) ? metaData.trackType.mainType.text : "";
      else
        type = "";
      this.mimeType = type;
    }
  }
}
