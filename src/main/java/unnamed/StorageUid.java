/*
 * TextNode subtype for the uids that ParseDSUidSet collects into a TrackList.
 */
package unnamed;

public final class StorageUid extends TextNode {
   public StorageUid(String value) {
      super(value);
   }
}
