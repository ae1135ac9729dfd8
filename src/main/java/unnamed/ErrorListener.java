package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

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
		Log.d(view.logTag, (new StringBuilder("Error: ")).append(i).append(",").append(j).toString());
		if(view.mediaController != null)
		{
			// hide the controller
			if(view.mediaController.anchorView != null && view.mediaController.visible)
			{
				try
				{
					view.mediaController.handler.removeMessages(2);
					view.mediaController.setVisibility(8);
				}
				catch(IllegalArgumentException e)
				{
					Log.w("MediaController", "already removed");
				}
				view.mediaController.visible = false;
			}
		}
		if(view.errorListener != null)
			view.errorListener.onError(view.mediaPlayer, i, j);
		return true;
	}
}
