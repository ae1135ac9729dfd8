/*
 * Handles the end of playback for a CustomVideoView. It marks that a stop was requested, hides the
 * media controller if it is showing, and then passes the event on to the view's own completion
 * listener.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.beldarex.gsimusic.CustomMediaController;
import com.beldarex.gsimusic.CustomVideoView;

public final class CompletionListener
implements android.media.MediaPlayer.OnCompletionListener
{

	final CustomVideoView view;

	public CompletionListener(CustomVideoView customvideoview)
	{
		view = customvideoview;
	}

	@Override
	@SuppressWarnings("static-access")
	public final void onCompletion(MediaPlayer mediaplayer)
	{
		// SurfaceCallback.surfaceChanged reads this flag and will not restart playback after the
		// media has finished.
		view.stopRequested = true;
		if(view.mediaController != null)
		{
			// hide the controller
			if(view.mediaController.anchorView != null && view.mediaController.visible)
			{
				try
				{
					view.mediaController.handler.removeMessages(CustomMediaController.HANDLER_ACTION_UPDATE);
					view.mediaController.setVisibility(View.GONE);
				}
				catch(IllegalArgumentException e)
				{
					Log.w("MediaController", "already removed");
				}
				view.mediaController.visible = false;
			}
		}
		// The view's own mediaPlayer is passed on, not the callback argument.
		if(view.completionListener != null)
			view.completionListener.onCompletion(view.mediaPlayer);
	}
}
