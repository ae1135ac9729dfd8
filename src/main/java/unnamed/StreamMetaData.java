/*
 * Adds the karaoke container index and name on top of the fields that `ExtendedMetaData` and
 * `ContentMetaData` extract. Construction runs all three constructors, base class first.
 */
package unnamed;

public final class StreamMetaData extends ExtendedMetaData
{
  public int karaokeContainerIndex = -1;
  private String labelValue = "";

  public StreamMetaData(String key, AlbumMetaData metaData)
  {
    super(key, metaData);
    // karaokeContainerIndex is -1 and labelValue is "" when karaoke or its child is missing.
    this.karaokeContainerIndex = ((metaData.karaoke != null) && (metaData.karaoke.containerIndex != null)) ? metaData.karaoke.containerIndex.value : -1;
    if ((metaData.karaoke != null) && (metaData.karaoke.name != null))
      this.labelValue = (metaData.karaoke.name.text != null) ? metaData.karaoke.name.text : "";
    else
      this.labelValue = "";
  }
}
