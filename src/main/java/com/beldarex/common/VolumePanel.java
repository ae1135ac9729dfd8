/*
 * Shows one of eleven volume frames and turns D-pad key releases and touches into calls on the
 * VolumeListener objects in the public listeners Vector. Both constructors load the frames through
 * setStateResources, and setState maps a state id to currentIndex, the frame that onDraw paints. A
 * touch becomes a level from 0 to 10 and is sent with setVolume. listeners must be assigned before
 * any key or touch reaches the panel, since each loop reads its size.
 */
package com.beldarex.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.beldarex.gsiplayernl.R;

import java.util.Vector;

import unnamed.AppConfig;
import unnamed.VolumeListener;

public class VolumePanel extends CustomImageButton {
	private Bitmap[] frameBitmaps = null;

	public VolumePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (frameBitmaps == null) {
			// Frame i is paired with state id i, so a state id is the same number as the volume
			// level it shows.
			setStateResources(new int[] { R.drawable.volume_00,
					R.drawable.volume_01, R.drawable.volume_02,
					R.drawable.volume_03, R.drawable.volume_04,
					R.drawable.volume_05, R.drawable.volume_06,
					R.drawable.volume_07, R.drawable.volume_08,
					R.drawable.volume_09, R.drawable.volume_10 }, new int[] { 0,
					1, 2, 3, 4, 5, 6, 7, 8, 9, 10 });
		}
	}

	public VolumePanel(Context context, AttributeSet attrs, int theme) {
		super(context, attrs, theme);
		if (frameBitmaps == null) {
			setStateResources(new int[] { R.drawable.volume_00,
					R.drawable.volume_01, R.drawable.volume_02,
					R.drawable.volume_03, R.drawable.volume_04,
					R.drawable.volume_05, R.drawable.volume_06,
					R.drawable.volume_07, R.drawable.volume_08,
					R.drawable.volume_09, R.drawable.volume_10 }, new int[] { 0,
					1, 2, 3, 4, 5, 6, 7, 8, 9, 10 });
		}
	}

	/**
	 * Sends a single step to each listener in turn; the listener works out the new level itself.
	 */
	private void dispatchStep(boolean up) {
		// dispatch the message to the registered listeners
		for (int i = 0; i < listeners.size(); i++) {
			if (up)
				((VolumeListener) listeners.get(i)).volumeUp();
			else
				((VolumeListener) listeners.get(i)).volumeDown();
		}
	}

	@Override
	final public void setStateResources(int[] ids, int[] states) {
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
		// layout mode 9 scales the frame to the view bounds. A frame with a zero id or a failed
		// decode is null and is not drawn.
		if (9 == AppConfig.layoutMode) {
			if (null == drawBounds) {
				drawBounds = new Rect(0, 0, getWidth(), getHeight());
			}
			if (null != frameBitmaps[currentIndex])
				c.drawBitmap(frameBitmaps[currentIndex], null, drawBounds, null);
		} else if (null != frameBitmaps[currentIndex]) {
			c.drawBitmap(frameBitmaps[currentIndex], 0, 0, null);
		}

		super.onDraw(c);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		// Up falls through to down, so both arrows are consumed on press and the volume changes
		// only on release.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:

		case KeyEvent.KEYCODE_DPAD_DOWN:
			return true;
		default:
			break;
		}

		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		boolean rv = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			dispatchStep(true);
			rv = true;
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			dispatchStep(false);
			rv = true;
			break;

		default:
			rv = super.onKeyUp(keyCode, msg);
			break;
		}
		return rv;
	}

	/**
	 * Built on the first mode 9 draw and kept, so later size changes are not followed.
	 */
	private Rect drawBounds = null;
	private int level = 0;
	/**
	 * Level last sent during a drag; move events notify listeners only when the level differs.
	 */
	private int lastLevel = 0;

	public Vector listeners;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean rv = super.onTouchEvent(event);

		if (9 == AppConfig.layoutMode) {
			// With width 200, x = 150 gives level 7. Vertical mode measures from the bottom: with
			// height 300, y = 60 gives 240 * 10 / 300 = 8.
			level = (int) (event.getX() * 10 / getWidth());
		} else {
			level = (int) ((getHeight() - event.getY()) * 10 / getHeight());
		}

		// Touches outside the view give out-of-range levels, so they are clamped; a touch exactly
		// on the far edge gives 10.
		if (level < 0) {
			level = 0;
		} else if (level > 10) {
			level = 10;
		}

		int myInt = 0;
		switch (event.getAction()) {
		// Down and up notify listeners on every event, while move is filtered by lastLevel.
		case MotionEvent.ACTION_DOWN:
			// dispatch the message to the registered listeners
			myInt = level;

			for (int i = 0; i < listeners.size(); i++) {
				((VolumeListener) listeners.get(i)).setVolume(myInt);
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (level != lastLevel) {
				// dispatch the message to the registered listeners
				myInt = level;

				for (int i = 0; i < listeners.size(); i++) {
					((VolumeListener) listeners.get(i)).setVolume(myInt);
				}

				lastLevel = level;

				currentIndex = level;

			}
			break;

		case MotionEvent.ACTION_UP:
			myInt = level;

			for (int i = 0; i < listeners.size(); i++) {
				((VolumeListener) listeners.get(i)).setVolume(myInt);
			}

			break;
		}

		if (MotionEvent.ACTION_UP == event.getAction()) {

		}

		invalidate();

		return rv;
	}

}
