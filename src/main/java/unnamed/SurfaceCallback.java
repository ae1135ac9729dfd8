/*
 * Links the video view to its drawing surface. When the surface size changes it is recorded, and
 * if the player is prepared and the size matches the video, any pending seek runs and playback
 * starts unless a stop was requested. When the surface is created, the holder is stored and the
 * view opens its video. When it is destroyed, the holder is cleared, the controller is hidden and
 * the player is reset and released.
 */
package unnamed;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.beldarex.gsimusic.CustomMediaController;
import com.beldarex.gsimusic.CustomVideoView;

public final class SurfaceCallback 
implements android.view.SurfaceHolder.Callback
{

	final CustomVideoView view;

	public SurfaceCallback(CustomVideoView customvideoview)
	{
		view = customvideoview;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
	{
		// Stored so PreparedListener can check whether the surface already matches the video size.
		view.surfaceWidth = j;
		view.surfaceHeight = k;
		// Playback waits until the surface matches the video exactly, which together with
		// PreparedListener covers both orders of prepare and resize.
		if(view.mediaPlayer != null && view.isPrepared && view.videoWidth == j && view.videoHeight == k)
		{
			if(view.seekWhenPrepared != 0)
			{
				view.mediaPlayer.seekTo(view.seekWhenPrepared);
				view.seekWhenPrepared = 0;
			}
			// stopRequested is set by CompletionListener, so a surface change after playback ends
			// does not restart it.
			if(!view.stopRequested)
			{
				view.stopRequested = false;
				if(view.mediaPlayer != null && view.isPrepared)
				{
					view.mediaPlayer.start();
					view.playRequested = false;
				} else
				{
					view.playRequested = true;
				}
			}
			if(view.mediaController != null)
				view.mediaController.show(3000);
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceholder)
	{
		view.surfaceHolder = surfaceholder;
		// The holder is stored first, so openVideo can use it.
		view.openVideo();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceholder)
	{
		view.surfaceHolder = null;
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
		// The player is released and set to null, so the null checks in the other listeners skip
		// it until a new one is made.
		if(view.mediaPlayer != null)
		{
			view.mediaPlayer.reset();
			view.mediaPlayer.release();
			view.mediaPlayer = null;
		}
	}
}
