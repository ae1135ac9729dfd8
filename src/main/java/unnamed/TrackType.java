/*
 * Groups four track descriptors: main type, subtype, bitrate and content type. The constructor
 * sets them as given, and they stay publicly reassignable.
 */
package unnamed;

public final class TrackType {
   public MainType mainType = null;
   public SubType subType = null;
   public Bitrate bitrate = null;
   public ContentType contentType = null;

   public TrackType(MainType mainType, SubType subType, Bitrate bitrate, ContentType contentType) {
      this.mainType = mainType;
      this.subType = subType;
      this.bitrate = bitrate;
      this.contentType = contentType;
   }
}
