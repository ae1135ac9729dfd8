package unnamed;

public final class ContentInfo
{
  public AlbumMetaData metaData = null;
  public String mimeType = "UNKNOWN";

  /**
   * mimeType stays "UNKNOWN" only for null metadata. Otherwise it is the startSlot text, or ""
   * when that is missing.
   */
  public ContentInfo(AlbumMetaData metaData)
  {
    this.metaData = metaData;
    if (metaData != null)
    {
      String type;
      if ((metaData.trackType != null) && (metaData.trackType.startSlot != null))
        type = (metaData.trackType.startSlot.text != null) ? metaData.trackType.startSlot.text : "";
      else
        type = "";
      this.mimeType = type;
    }
  }
}
