/*
 * Adds the director text looked up by key, the page count, the issue date and the bar code to the
 * `ContentMetaData` fields, with "" defaults for text.
 */
package unnamed;

public final class ObjectMetaData extends ContentMetaData
{
  private String lookupValue = "";
  private int levelValue = 0;
  private String typeValue = "";
  private String nameValue = "";

  public ObjectMetaData(String key, AlbumMetaData metaData)
  {
    super(key, metaData);
    String lookup;
    if (metaData.director != null)
    {
      lookup = (metaData.director.map != null) ? (String)metaData.director.map.get(key) : null;
      if (lookup == null)
        lookup = "";
    }
    else
    {
      lookup = "";
    }
    this.lookupValue = lookup;
    // Unlike the base class's -1 defaults, a missing `pages` node gives 0.
    this.levelValue = (metaData.pages != null) ? metaData.pages.intValue : 0;
    if (metaData.issueDate != null)
      this.typeValue = (metaData.issueDate.text != null) ? metaData.issueDate.text : "";
    else
      this.typeValue = "";
    if (metaData.barCode != null)
      this.nameValue = (metaData.barCode.text != null) ? metaData.barCode.text : "";
    else
      this.nameValue = "";
  }
}
