package com.beldarex.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldarex.gsiplayernl.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.MediaState;

/**
 * Inflates gsi_album and shows a cover scaled to fit a square whose side is the shorter screen
 * side.
 */
public class GSiAlbumView extends RelativeLayout {


	ImageView coverView;
    ImageView shadowView;
    public TextView titleText;
    public TextView albumText;
    
    Context context = null;
    private Map<Integer, String> sizeFileMap = new HashMap();
    /**
     * sizeValues and sizeFileNames are parallel arrays and must stay in the same order.
     */
    int[] sizeValues = new int[] { 128, 256, 384, 512, 768, 1024 };
    String[] sizeFileNames = new String[] { "BeldaRex128.png", "BeldaRex256.png", "BeldaRex384.png", "BeldaRex512.png", "BeldaRex768.png", "BeldaRex1024.png" };

	
	int screenWidth;
	int screenHeight;

	
	public GSiAlbumView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GSiAlbumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The display size is read only once, here, and every later scaling uses it.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater inflater;
		inflater = (LayoutInflater) context.getSystemService(infService);
		View view = inflater.inflate(R.layout.gsi_album, this);
		
		coverView = (ImageView) view.findViewById(R.id.Img_Cover);
		shadowView = (ImageView) view.findViewById(R.id.Img_Shadow);
		titleText = (TextView) view.findViewById(R.id.TextView_Title);
		albumText = (TextView) view.findViewById(R.id.TextView_Album);
		
		for (int i = 0; i < sizeValues.length; i++)
		{
			sizeFileMap.put(sizeValues[i], sizeFileNames[i]);
		}
	}
	
	/**
	 * Picks the bundled cover nearest the shorter screen side. For 480x800 the distances are 352,
	 * 224, 96, 32, 288 and 544, so BeldaRex512.png is chosen. Because the comparison is strict, a
	 * tie keeps the smaller size.
	 */
	public final void loadCover() {
		AssetManager assetManager = context.getAssets();

		try {
			Map<Integer, String> map = sizeFileMap;
			
			String bestPng = null;
			int bestSize = -1;
			int index = 0;
			int screenSize = Math.min(screenWidth, screenHeight);
			int bestDelta = 1024;
			for (; index < sizeValues.length; ++index) {
				if (sizeValues[index] == screenSize) {
					bestSize = sizeValues[index];
					break;
				}
				else {
					int dis = Math.abs(screenSize - sizeValues[index]);
					if (dis < bestDelta) {
						bestDelta = dis;
						bestSize = sizeValues[index];
					}
				}

			}
			// Reached only when every size is 1024 or more away, for example a 2048-pixel short
			// side.
			if (bestSize == -1) {
				bestSize = 1024;
			}
			bestPng = map.get(bestSize);
			Log.e("Brennan", "BestPng = " + bestPng);
			
			InputStream is = assetManager.open(bestPng);
			
			int srcWidth = screenWidth;
			int srcHeight = screenHeight;
			
			
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// This pass only fills outWidth and outHeight and returns no bitmap.
			opt.inJustDecodeBounds = true;
			
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
			
			// This is integer division, so a 1024-pixel image on a 480x800 screen gives widthRatio
			// 2 and heightRatio 1.
			int heightRatio = (int)Math.ceil(opt.outHeight/srcHeight);
			int widthRatio = (int)Math.ceil(opt.outWidth/srcWidth);

			// The larger ratio becomes the sample size. A value of 2 halves each dimension.
			if( 1 < heightRatio || 1 < widthRatio) 
			{
				if (heightRatio > widthRatio)
				{
					opt.inSampleSize = heightRatio;
				}
				else {
					opt.inSampleSize = widthRatio;
				}
			}
			
			opt.inJustDecodeBounds = false;
			
			// Rewinds the asset stream so the full decode starts again from the first byte.
			is.reset();
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			
			if (null != bitmap) {
				int realwidth = bitmap.getWidth();
				int realheight = bitmap.getHeight();
				Double ratio = MediaState.fitRatio(realwidth, realheight, Math.min(screenWidth, screenHeight), Math.min(screenWidth, screenHeight));
				realwidth = (int) (realwidth * ratio);
				realheight = (int) (realheight * ratio);
				bitmap = Bitmap.createScaledBitmap(bitmap, realwidth, realheight, true);
			}
			
			coverView.setImageBitmap(bitmap);
			
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Scales a caller-supplied bitmap the same way as loadCover. The bitmap must be non-null.
	 */
	public final void setCover(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int newWidth = Math.min(screenWidth, screenHeight);
		int newHeight = Math.min(screenWidth, screenHeight);
		Double ratio = MediaState.fitRatio(width, height, newWidth, newHeight);
		newWidth = (int) (width * ratio);
		newHeight = (int) (height * ratio);
		Bitmap bm = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
		coverView.setImageBitmap(bm);
	}
}
