package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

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
		view.completed = true;
		if(view.controller != null)
		{
			// hide the controller
			if(view.controller.anchor != null && view.controller.visible)
			{
				try
				{
					view.controller.handler.removeMessages(2);
					view.controller.setVisibility(8);
				}
				catch(IllegalArgumentException e)
				{
					Log.w("MediaController", "already removed");
				}
				view.controller.visible = false;
			}
		}
		if(view.completionListener != null)
			view.completionListener.onCompletion(view.mediaPlayer);
	}
}
