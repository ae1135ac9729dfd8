/*
 * Turns a list of items into rows that show each item's file name, with an optional icon bitmap.
 * The constructor settles the mode, decodes each distinct icon resource once into a shared map,
 * and keeps the icon array only when its length matches the item count. getView reuses row views
 * through a ViewHolder and styles each row by mode: mode 1 sizes the text to the icon and mode 3
 * highlights the selected row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.gsiplayernl.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public Context context;

	private int layoutId;

	public List items;

	public Map bitmaps;

	public int[] iconIds;

	private int mode;

	public int selected = -1;

	private FileListAdapter() {

	}

	public FileListAdapter(Context context, List items, int[] iconIds, int mode, int id) {
		this.inflater = LayoutInflater.from(context);
		this.layoutId = id;
		if (null != items) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
		// Mode 1 needs one icon per item; without them the adapter falls back to mode 0.
		if (((null != iconIds) && (iconIds.length == this.items.size())) || (1 != mode)) {
			this.mode = mode;
		} else {
			this.mode = 0;
		}
		this.context = context;
		// Bitmaps are decoded whenever ids are given, even if the length check below then drops
		// the id array; ids {7, 7, 9} give two map entries.
		if (null != iconIds) {
			this.bitmaps = new HashMap();
			for (int index = 0; index < iconIds.length; index++) {
				if (!this.bitmaps.containsKey(new Integer(iconIds[index]))) {
					this.bitmaps.put(new Integer(iconIds[index]), BitmapFactory.decodeResource(context.getResources(),
							iconIds[index]));
				}
			}
		}
		if ((null != iconIds) && (iconIds.length == this.items.size())) {
			this.iconIds = iconIds;
		} else {
			this.iconIds = null;
		}
	}

	public final int getCount() {
		return this.items.size();
	}

	public final long getItemId(int position) {
		// Only modes 0 and 3 expose items; other modes report id 0 and a null item.
		if ((0 == this.mode) || (3 == this.mode)) {
			return position;
		}
		return 0L;
	}

	public final Object getItem(int position) {
		if ((0 == this.mode) || (3 == this.mode)) {
			return this.items.get(position);
		}
		return null;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated once and its views are cached in a ViewHolder tag that recycled
		// rows reuse, so the icon view is looked up only when icons were set at inflation.
		if (null == convertView) {
			convertView = this.inflater.inflate(this.layoutId, null);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.listtext);
			if (null != this.iconIds) {
				holder.imageView = (ImageView) convertView.findViewById(R.id.listicon);
			} else {
				holder.imageView = null;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row text is the last path segment of the item's string: "/music/a/song.mp3" shows
		// "song.mp3".
		File file = new File(this.items.get(position).toString());
		holder.textView.setText(file.getName());
		if (null != this.iconIds) {
			holder.imageView.setImageBitmap((Bitmap) this.bitmaps.get(new Integer(this.iconIds[position])));
		}
		// Mode 1 is kept only with a matching icon array, so iconIds and the bitmap are present
		// here.
		if (1 == this.mode) {
			holder.textView.setWidth(((Bitmap) this.bitmaps.get(new Integer(this.iconIds[position]))).getWidth());
		}
		// With nothing selected (-1) every row is white; otherwise only the selected row stays
		// white and the rest turn gray.
		if (3 == this.mode) {
			if (position == this.selected) {
				convertView.setBackgroundColor(Color.WHITE);
			} else if ((-1 == this.selected)) {
				convertView.setBackgroundColor(Color.WHITE);
			} else {
				convertView.setBackgroundColor(Color.GRAY);
			}
			holder.textView.setTextColor(Color.BLACK);
		}
		return convertView;
	}
}
