/*
 * Holds the map from image path to a soft reference of its bitmap.
 */
package unnamed;

import java.util.HashMap;

 public final class BitmapCache
  {
    HashMap entries;
    
    public BitmapCache()
    {
      entries = new HashMap();
    }
  }
