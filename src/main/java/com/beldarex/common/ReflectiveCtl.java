/*
 * An ImageView that keeps its context and, in both constructors, converts a base size of 51
 * density-independent units into pixels from the display density.
 */
package com.beldarex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ReflectiveCtl extends ImageView {
	private int baseSize = 51;
	private int scaledSize = 51;
	Bitmap reflectionBitmap = null;
	Bitmap maskBitmap = null;
	Paint paint = new Paint();
	int offset = 0;
	Context context = null;

	public ReflectiveCtl(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		this.context = context;
		// Density 2.0 gives 102; the cast truncates, so density 1.5 gives 76.
		scaledSize = (int) (baseSize * context.getResources().getDisplayMetrics().density);
	}

	public ReflectiveCtl(Context context, AttributeSet attrs, int theme) {
		super(context, attrs, theme);
		paint = new Paint();
		this.context = context;
		scaledSize = (int) (baseSize * context.getResources().getDisplayMetrics().density);
	}

}
