/*
 * Handles MediaPlayer errors for a CustomVideoView. It logs the two error codes, hides the media
 * controller if it is showing, and passes the error on to the view's own error listener. It
 * returns true, so the platform treats the error as handled.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.beldarex.gsimusic.CustomMediaController;
import com.beldarex.gsimusic.CustomVideoView;

public final class ErrorListener 
implements android.media.MediaPlayer.OnErrorListener
{

	final CustomVideoView view;

	public ErrorListener(CustomVideoView customvideoview)
	{
		view = customvideoview;
	}

	@Override
	public final boolean onError(MediaPlayer mediaplayer, int i, int j)
	{
		// i and j are the what and extra codes that MediaPlayer passes in.
		Log.d(view.logTag, (new StringBuilder("Error: ")).append(i).append(",").append(j).toString());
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
		if(view.errorListener != null)
			view.errorListener.onError(view.mediaPlayer, i, j);
		// Under the MediaPlayer contract, returning true means the completion listener is not
		// called for this error.
		return true;
	}
}
