/*
 * Flattens an `AlbumMetaData` tree into plain fields for one key. Localized fields are looked up
 * by that key in each node's map, while the other fields are copied from fixed nodes, such as the
 * three album-cover and three track-cover slots. Every missing node, map, entry or text falls back
 * to "" for strings and -1 for ints, so every String field ends non-null. `artists` is the
 * exception and takes whatever `getValuesByKey` returns. `ExtendedMetaData` and `ObjectMetaData`
 * run this constructor first and then add their own fields.
 */
package unnamed;

import java.util.Vector;

public class ContentMetaData
{
  private String primaryName = "";
  public int mobileAlbumIndex = -1;
  private String secondaryName = "";
  public int pcAlbumIndex = -1;
  private String tertiaryName = "";
  public int tvAlbumIndex = -1;
  public String albumName = "";
  private String descriptionValue = "";
  private String ownerValue = "";
  private String authorValue = "";
  public int trackContainerIndex = -1;
  private String startValue = "";
  private String endValue = "";
  private int rangeFlag = -1;
  public String trackTitle = "";
  /**
   * The empty Vector is replaced in the constructor by the result of
   * `metaData.getValuesByKey(key)`.
   */
  public Vector artists = new Vector();
  private String copyrightValue = "";
  private String originValue = "";
  private String summaryValue = "";
  private String pathOne = "";
  private int pathOneSize = -1;
  private String pathTwo = "";
  private int pathTwoSize = -1;
  private String pathThree = "";
  private int pathThreeSize = -1;

  public ContentMetaData(String key, AlbumMetaData metaData)
  {
    // A null key or null metadata throws before any field is assigned.
    if ((metaData == null) || (key == null))
      throw new NullPointerException("input parameter is null, GAUMetaData@GAUMetaData");

    String description = "";
    if (metaData.albumDescription != null)
    {
      // A missing map and a key absent from the map both end as "". A value in the map that is not
      // a String would throw `ClassCastException` at this cast.
      description = (metaData.albumDescription.map != null) ? (String)metaData.albumDescription.map.get(key) : null;
      if (description == null)
        description = "";
    }
    this.descriptionValue = description;

    String author = "";
    if (metaData.issuer != null)
    {
      author = (metaData.issuer.map != null) ? (String)metaData.issuer.map.get(key) : null;
      if (author == null)
        author = "";
    }
    this.authorValue = author;

    String albumName = "";
    if (metaData.albumTitle != null)
    {
      albumName = (metaData.albumTitle.map != null) ? (String)metaData.albumTitle.map.get(key) : null;
      if (albumName == null)
        albumName = "";
    }
    this.albumName = albumName;

    String owner = "";
    if (metaData.albumType != null)
    {
      owner = (metaData.albumType.map != null) ? (String)metaData.albumType.map.get(key) : null;
      if (owner == null)
        owner = "";
    }
    this.ownerValue = owner;

    // The primary, secondary and tertiary album-cover slots fill the mobile, pc and tv index and
    // name pairs in that order; each broken chain leaves -1 and "".
    this.mobileAlbumIndex = ((metaData.albumCover != null) && (metaData.albumCover.primary != null) && (metaData.albumCover.primary.containerIndex != null))
        ? metaData.albumCover.primary.containerIndex.value : -1;
    this.primaryName = ((metaData.albumCover != null) && (metaData.albumCover.primary != null) && (metaData.albumCover.primary.name != null) && (metaData.albumCover.primary.name.text != null))
        ? metaData.albumCover.primary.name.text : "";
    this.pcAlbumIndex = ((metaData.albumCover != null) && (metaData.albumCover.secondary != null) && (metaData.albumCover.secondary.containerIndex != null))
        ? metaData.albumCover.secondary.containerIndex.value : -1;
    this.secondaryName = ((metaData.albumCover != null) && (metaData.albumCover.secondary != null) && (metaData.albumCover.secondary.name != null) && (metaData.albumCover.secondary.name.text != null))
        ? metaData.albumCover.secondary.name.text : "";
    this.tvAlbumIndex = ((metaData.albumCover != null) && (metaData.albumCover.tertiary != null) && (metaData.albumCover.tertiary.containerIndex != null))
        ? metaData.albumCover.tertiary.containerIndex.value : -1;
    this.tertiaryName = ((metaData.albumCover != null) && (metaData.albumCover.tertiary != null) && (metaData.albumCover.tertiary.name != null) && (metaData.albumCover.tertiary.name.text != null))
        ? metaData.albumCover.tertiary.name.text : "";

    // `trackContainerIndex`, `startValue`, `endValue` and `rangeFlag` come from `containerIndex`,
    // the `mainType` and `subType` texts, and `index`, none of which depend on the key.
    this.trackContainerIndex = (metaData.containerIndex != null) ? metaData.containerIndex.value : -1;
    this.startValue = ((metaData.trackType != null) && (metaData.trackType.mainType != null) && (metaData.trackType.mainType.text != null))
        ? metaData.trackType.mainType.text : "";
    this.endValue = ((metaData.trackType != null) && (metaData.trackType.subType != null) && (metaData.trackType.subType.text != null))
        ? metaData.trackType.subType.text : "";
    this.rangeFlag = (metaData.index != null) ? metaData.index.value : -1;

    String trackTitle = "";
    if (metaData.title != null)
    {
      trackTitle = (metaData.title.map != null) ? (String)metaData.title.map.get(key) : null;
      if (trackTitle == null)
        trackTitle = "";
    }
    this.trackTitle = trackTitle;

    // `artists` uses the same key as the map lookups; this class adds no null fallback for it.
    this.artists = metaData.getValuesByKey(key);

    String copyright = "";
    if (metaData.trackDescription != null)
    {
      copyright = (metaData.trackDescription.map != null) ? (String)metaData.trackDescription.map.get(key) : null;
      if (copyright == null)
        copyright = "";
    }
    this.copyrightValue = copyright;

    // `originValue` takes the `version` text directly rather than looking it up by key.
    this.originValue = ((metaData.version != null) && (metaData.version.text != null)) ? metaData.version.text : "";

    String summary = "";
    if (metaData.translator != null)
    {
      summary = (metaData.translator.map != null) ? (String)metaData.translator.map.get(key) : null;
      if (summary == null)
        summary = "";
    }
    this.summaryValue = summary;

    // The track-cover slots fill `pathOneSize` to `pathThreeSize` with container index values and
    // `pathOne` to `pathThree` with name texts, using the same -1 and "" fallbacks as the album
    // covers.
    this.pathOneSize = ((metaData.trackCover != null) && (metaData.trackCover.primary != null) && (metaData.trackCover.primary.containerIndex != null))
        ? metaData.trackCover.primary.containerIndex.value : -1;
    this.pathOne = ((metaData.trackCover != null) && (metaData.trackCover.primary != null) && (metaData.trackCover.primary.name != null) && (metaData.trackCover.primary.name.text != null))
        ? metaData.trackCover.primary.name.text : "";
    this.pathTwoSize = ((metaData.trackCover != null) && (metaData.trackCover.secondary != null) && (metaData.trackCover.secondary.containerIndex != null))
        ? metaData.trackCover.secondary.containerIndex.value : -1;
    this.pathTwo = ((metaData.trackCover != null) && (metaData.trackCover.secondary != null) && (metaData.trackCover.secondary.name != null) && (metaData.trackCover.secondary.name.text != null))
        ? metaData.trackCover.secondary.name.text : "";
    this.pathThreeSize = ((metaData.trackCover != null) && (metaData.trackCover.tertiary != null) && (metaData.trackCover.tertiary.containerIndex != null))
        ? metaData.trackCover.tertiary.containerIndex.value : -1;
    this.pathThree = ((metaData.trackCover != null) && (metaData.trackCover.tertiary != null) && (metaData.trackCover.tertiary.name != null) && (metaData.trackCover.tertiary.name.text != null))
        ? metaData.trackCover.tertiary.name.text : "";
  }
}
