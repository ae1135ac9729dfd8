/*
 * Runs on the UI thread and puts a loaded thumbnail into its ImageView, or the loader's
 * placeholder resource when the bitmap is null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

 final class BitmapDisplayRunnable
    implements Runnable
  {
	final ImageLoader owner;
    Bitmap bitmap;
    ImageView view;

    public BitmapDisplayRunnable(ImageLoader loader, Bitmap bitmap, ImageView view)
    {
      owner = loader;
      this.bitmap = bitmap;
      this.view = view;
    }

    public final void run()
    {
      if (bitmap != null)
        view.setImageBitmap(bitmap);
      else
        view.setImageResource(owner.placeholderRes);
    }
  }
