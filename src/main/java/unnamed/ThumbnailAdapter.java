/*
 * Supplies the grid of numbered thumbnails. getView records which path the ImageView now wants,
 * then shows a cached bitmap if its soft reference still holds one. Otherwise it queues a
 * background load and shows the placeholder. The constructor copies the given list, so later
 * changes to the caller's list are not seen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class ThumbnailAdapter extends BaseAdapter {

	private Vector	pendingViews = new Vector();
	private Context context;
	private LayoutInflater inflater;
	private		List items = null;
	public ImageLoader loader;

	public ThumbnailAdapter(Context context, List list) {
		
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		
		this.items = new ArrayList();
		
		this.items.addAll(list);
		
		this.loader = new ImageLoader(this.context.getApplicationContext());
		
	}
	
	  public int getCount() {
		  
		  return this.items.size();
		  
	  }
	  public Object getItem(int position) {
		  
		  // Returns the boxed position, not the path.
		  return Integer.valueOf(position);
		  
	  }
	  public long getItemId(int position) {
		  
		  return position;
		  
	  }
	  public View getView(int position, View convertView, ViewGroup parent) {
		  
		  if (convertView == null)
				convertView = this.inflater.inflate(AppConfig.thumbnailItemLayout, null);
			
			 ImageView thumbView = (ImageView)convertView.findViewById(AppConfig.thumbnailImageId);
			 ImageView overlayView = (ImageView)convertView.findViewById(AppConfig.overlayImageId);
			((TextView)convertView.findViewById(AppConfig.indexTextId)).setText(String.valueOf(position + 1));
			overlayView.setImageResource(AppConfig.overlayDrawable);
			
			convertView.setTag(Integer.valueOf(position));
			
			String path = (String)this.items.get(position);
			
			// Must precede the cache check. The loader thread compares this entry with each
			// finished request and skips a recycled view whose old request completes later.
			this.loader.viewKeys.put(thumbView, path);
			
			ImageLoader imageLoader = this.loader;
			BitmapCache bitmapCache = imageLoader.cache;
			Bitmap bitmap;
			// A key can map to a cleared SoftReference, so a null get falls through to reloading.
			if (!bitmapCache.entries.containsKey(path))
				bitmap = null;
			else
				bitmap = (Bitmap)((SoftReference)bitmapCache.entries.get(path)).get();
			
			if (bitmap != null)
			{
				thumbView.setImageBitmap(bitmap);
			}
			else
			{
				TaskStack taskStack = imageLoader.taskStack;
				// The scan holds the stack lock, so LoaderThread cannot pop between the size check
				// and get.
				synchronized (taskStack.stack) {
				// Example: with stack [A(v1), B(v2), C(v1)] and view v1, A is removed and i stays
				// 0, B is kept, and C is removed. The new request is then pushed on top, so it is
				// popped first.
				int i = 0;
				while (true)
				{
					// The scan has reached the end, so no older request for this view remains; the
					// new one is pushed and the loader is woken.
					if (i >= taskStack.stack.size())
					{
						ImageLoadRequest request = new ImageLoadRequest(imageLoader, path, thumbView);
						synchronized (imageLoader.taskStack.stack)
						{
							imageLoader.taskStack.stack.push(request);
							imageLoader.taskStack.stack.notifyAll();
						}
					    // A Java thread can start only once, so a terminated loader is replaced
					    // and queued work is still served.
					    if (imageLoader.loaderThread.getState() == java.lang.Thread.State.NEW) 
					    	imageLoader.loaderThread.start();
					    else if (imageLoader.loaderThread.getState() == java.lang.Thread.State.TERMINATED) 
					    {
					    	imageLoader.loaderThread = new LoaderThread(imageLoader);
					    	imageLoader.loaderThread.start();
					    }
						thumbView.setImageResource(imageLoader.placeholderRes);
						break;
					}
					// drop older requests for the same recycled view
					if (((ImageLoadRequest)taskStack.stack.get(i)).view == thumbView)
						taskStack.stack.remove(i);
						else
							i++;
				}
				}
			}
			
			return convertView;
			
	  }
}
