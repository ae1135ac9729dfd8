package unnamed;

public final class StreamMetaData extends ExtendedMetaData
{
  public int indexValue = -1;
  private String labelValue = "";

  public StreamMetaData(String key, AlbumMetaData metaData)
  {
    super(key, metaData);
    // indexValue is -1 and labelValue is "" when karaoke or its child is missing.
    this.indexValue = ((metaData.karaoke != null) && (metaData.karaoke.index != null)) ? metaData.karaoke.index.value : -1;
    if ((metaData.karaoke != null) && (metaData.karaoke.text != null))
      this.labelValue = (metaData.karaoke.text.text != null) ? metaData.karaoke.text.text : "";
    else
      this.labelValue = "";
  }
}
