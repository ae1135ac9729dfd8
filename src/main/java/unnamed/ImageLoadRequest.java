/*
 * One queued unit of thumbnail work: the file path to load and the ImageView waiting for it.
 */
package unnamed;

import android.widget.ImageView;

 final class ImageLoadRequest
  {
	final ImageLoader owner;
    public String path;
    public ImageView view;

    public ImageLoadRequest(ImageLoader loader, String path, ImageView view)
    {
      owner = loader;
      this.path = path;
      this.view = view;
    }
  }
