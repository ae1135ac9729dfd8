/*
 * Shows one of eleven frames chosen by state id, like VolumePanel but with no frames loaded by the
 * constructors and no listeners. Callers load frames with setStateResources, which must run before
 * the first draw because onDraw indexes frameBitmaps directly, and then pick a frame with
 * setState. D-pad up and down are consumed on both press and release with no other effect; other
 * keys go to the superclass.
 */
package com.beldarex.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class VolumeToast extends CustomImageButton {
	private Bitmap[] frameBitmaps = null;

	public VolumeToast(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VolumeToast(Context context, AttributeSet attrs, int theme) {
		super(context, attrs, theme);
	}

	@Override
	final public void setStateResources(int[] ids, int[] states) {
		// Requires exactly 11 states; a null argument or any other length changes nothing.
		if ((ids != null) && (states != null)) {
			int error = 0;
			if (states.length == 11) {
				imageResIds = ids;
				frameBitmaps = new Bitmap[imageResIds.length];
				stateIds = states;
				error = 0;
			} else {
				error = 1;
			}
			if (error == 0) {
				setState(stateIds[0]);
				final Resources r = getResources();
				if ((r != null) && (frameBitmaps != null)) {
					Bitmap bmp = null;
					for (int i = 0; i < imageResIds.length; i++) {
						if (imageResIds[i] != 0) {
							try {
								bmp = BitmapFactory.decodeResource(r,
										imageResIds[i]);
								if (bmp != null)
									frameBitmaps[i] = bmp;
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
	}

	@Override
	final public boolean setState(int stateId) {
		// Returns false and keeps the current frame when the id is not found or no states are set.
		if (stateIds != null) {
			for (int i = 0; i < stateIds.length; i++) {
				if (stateIds[i] == stateId) {
					currentIndex = i;
					invalidate();
					return true;
				}
			}
		} else
			return false;
		return false;
	}

	@Override
	protected void onDraw(Canvas c) {
		// A frame with a zero id or a failed decode is null and is not drawn.
		if (frameBitmaps[currentIndex] != null)
			c.drawBitmap(frameBitmaps[currentIndex], 0, 0, null);
		super.onDraw(c);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean rv = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			rv = true;
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			rv = true;
			break;

		default:
			rv = super.onKeyDown(keyCode, msg);

			break;
		}

		return rv;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		boolean rv = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			rv = true;
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			rv = true;
			break;

		default:
			rv = super.onKeyUp(keyCode, msg);
			break;
		}

		return rv;
	}
}
