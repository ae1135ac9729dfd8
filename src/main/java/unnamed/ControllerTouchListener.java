/*
 * Hides a visible media controller when the touched view gets a touch-down, stopping its progress
 * updates. It always returns false, so the touch is not consumed and the rest of the touch
 * handling still runs.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.beldarex.gsimusic.CustomMediaController;

public final class ControllerTouchListener
implements View.OnTouchListener
{

	final CustomMediaController controller;

	public ControllerTouchListener(CustomMediaController customMediaController)
	{
		controller = customMediaController;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent)
	{
		// Only ACTION_DOWN acts, so a single gesture hides the controller once.
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN && controller.visible)
		{
			// hide the controller
			if(controller.anchorView != null && controller.visible)
			{
				try
				{
					controller.handler.removeMessages(CustomMediaController.HANDLER_ACTION_UPDATE);
					controller.setVisibility(View.GONE);
				}
				catch(IllegalArgumentException e)
				{
					Log.w("MediaController", "already removed");
				}
				controller.visible = false;
			}
		}
		// Returning false leaves the event unconsumed.
		return false;
	}

}
