package com.beldarex.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * Image button whose background comes from two parallel arrays, one of drawable ids and one of
 * state values. A touch that first gives the button focus also counts as a click.
 */
public class CustomImageButton extends ImageButton {

	protected int[] imageResIds = null;
	protected int[] stateIds = null;
    protected int currentIndex = 0;
    private int bitmapWidth;
    private int bitmapHeight;
	    
    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * The arrays are kept only when both are non-null, equally long and non-empty; the button then
     * shows the first state's image.
     */
    public void setStateResources(int[] resIds, int[] statesIds) {
    	if (null != resIds && null != statesIds && resIds.length == statesIds.length && resIds.length > 0)
    	{
    		imageResIds = resIds;
    		stateIds = statesIds;
    		setState(stateIds[0]);
    	}
        Resources resources = getResources();
        
        if (null != resources) {
        	// Holds the largest width and height among the decoded drawables, with -1 as the
        	// starting value. A zero id or a failed decode sets both back to -1.
        	bitmapWidth = -1;
        	bitmapHeight = -1;
        	for (int i = 0; i < resIds.length; i++) {
	            int resId = resIds[i];
	            if (0 != resId) {
	                try {
	                    Bitmap bm = BitmapFactory.decodeResource(resources, resId);
	                    if (null != bm) {
	                    	bitmapWidth = Math.max(bm.getWidth(), bitmapWidth);
	                    	bitmapHeight = Math.max(bm.getHeight(), bitmapHeight);	
	                    }
	                    else {
	                    	bitmapWidth = -1;
	                    	bitmapHeight = -1;	                    	
	                    }
	                } catch (Exception e) {
	                }
	            }
	            else {
	            	bitmapWidth = -1;
	            	bitmapHeight = -1;
	            }
        	}
        }
    }
    
    /**
     * Looks up a state value, not an index. Returns false and keeps the current image when the
     * value is not listed or no resources are set.
     */
    public boolean setState(int state) {
    	if (null != stateIds) {
    		for (int i = 0; i < stateIds.length; i++)
    		{
    			if (stateIds[i] == state){
    				currentIndex = i;
    				setBackgroundResource(imageResIds[i]);
    				invalidate();
    				return true;
    			}
    		}
    	}
    	return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            
            boolean returnValue = false;
            boolean hasFocusBefore;
               
            // Read before super.onTouchEvent, because the base handling may grant focus.
            hasFocusBefore = this.isFocused();
            
            returnValue = super.onTouchEvent(event);

            // Without this, a tap that only moves focus onto the button would produce no click.
            if (event.getAction() == MotionEvent.ACTION_UP && isFocused() && !hasFocusBefore) {
                // hasn't focus before, but now got focus after the processing of touch-event  	
                performClick();
            }

            return returnValue;
    }
}
