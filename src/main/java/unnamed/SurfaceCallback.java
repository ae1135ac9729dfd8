package unnamed;

import android.util.Log;
import android.view.SurfaceHolder;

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
		view.surfaceWidth = j;
		view.surfaceHeight = k;
		if(view.mediaPlayer != null && view.prepared && view.videoWidth == j && view.videoHeight == k)
		{
			if(view.pendingSeek != 0)
			{
				view.mediaPlayer.seekTo(view.pendingSeek);
				view.pendingSeek = 0;
			}
			if(!view.completed)
			{
				view.completed = false;
				if(view.mediaPlayer != null && view.prepared)
				{
					view.mediaPlayer.start();
					view.startWhenReady = false;
				} else
				{
					view.startWhenReady = true;
				}
			}
			if(view.controller != null)
				view.controller.show(3000);
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceholder)
	{
		view.surfaceHolder = surfaceholder;
		view.openVideo();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceholder)
	{
		view.surfaceHolder = null;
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
		if(view.mediaPlayer != null)
		{
			view.mediaPlayer.reset();
			view.mediaPlayer.release();
			view.mediaPlayer = null;
		}
	}
}
