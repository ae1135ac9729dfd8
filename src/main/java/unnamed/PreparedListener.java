package unnamed;

import android.media.MediaPlayer;

import com.beldarex.gsimusic.CustomVideoView;

public final class PreparedListener
implements android.media.MediaPlayer.OnPreparedListener
{

	final CustomVideoView view;

	public PreparedListener(CustomVideoView customvideoview)
	{
		view = customvideoview;
	}

	@Override
	@SuppressWarnings("cast")
	public final void onPrepared(MediaPlayer mediaplayer)
	{
		view.prepared = true;
		if(view.preparedListener != null)
			view.preparedListener.onPrepared(view.mediaPlayer);
		if(view.controller != null)
			view.controller.setEnabled(true);
		float f = (float)view.volumeLevel / 10F;
		int i = view.audioManager.getStreamMaxVolume(3);
		view.audioManager.setStreamVolume(3, (int)((float)i * f), 0);
		view.mediaPlayer.setVolume(1.0F, 1.0F);
		view.videoWidth = mediaplayer.getVideoWidth();
		view.videoHeight = mediaplayer.getVideoHeight();
		if(view.videoWidth != 0 && view.videoHeight != 0)
		{
			view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);
			if(view.surfaceWidth == view.videoWidth && view.surfaceHeight == view.videoHeight)
			{
				if(view.pendingSeek != 0)
				{
					view.mediaPlayer.seekTo(view.pendingSeek);
					view.pendingSeek = 0;
				}
				if(view.startWhenReady)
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
					view.startWhenReady = false;
					if(view.controller != null)
						view.controller.show(3000);
				} else
				if((view.mediaPlayer == null || !view.prepared) || !view.mediaPlayer.isPlaying())
					if(view.pendingSeek != 0 || (view.mediaPlayer != null && view.prepared ? view.seekInProgress ? view.seekPosition : view.mediaPlayer.getCurrentPosition() : 0) > 0)
						if(view.controller != null)
							view.controller.show(0);
			}
		} else
		{
			if(view.pendingSeek != 0)
			{
				view.mediaPlayer.seekTo(view.pendingSeek);
				view.pendingSeek = 0;
			}
			if(view.startWhenReady)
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
				view.startWhenReady = false;
			}
		}
	}
}
