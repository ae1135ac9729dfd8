/*
 * Finishes setup once MediaPlayer is prepared for a CustomVideoView. It marks the view prepared,
 * calls the user's listener and enables the controller. It scales the music stream volume from the
 * view's 0–10 style volume and records the video size. When the size is known, it applies any
 * pending seek and starts playback only if the surface already has the video's size; otherwise
 * SurfaceCallback.surfaceChanged does this later. With no video size it seeks and starts straight
 * away.
 */
package unnamed;

import android.media.AudioManager;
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
		// Set before the user listener runs, so that listener sees a prepared view.
		view.isPrepared = true;
		if(view.userPreparedListener != null)
			view.userPreparedListener.onPrepared(view.mediaPlayer);
		if(view.mediaController != null)
			view.mediaController.setEnabled(true);
		// For example, volume 7 with a stream maximum of 15 gives 0.7 * 15 = 10.5, which the int
		// cast turns into 10.
		float f = (float)view.volume / 10F;
		int i = view.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		view.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)((float)i * f), 0);
		// Player gain is left at full; loudness is set only through the stream volume above.
		view.mediaPlayer.setVolume(1.0F, 1.0F);
		view.videoWidth = mediaplayer.getVideoWidth();
		view.videoHeight = mediaplayer.getVideoHeight();
		// A size of 0 means no video track or size not known yet, which leads to the else branch.
		if(view.videoWidth != 0 && view.videoHeight != 0)
		{
			view.getHolder().setFixedSize(view.videoWidth, view.videoHeight);
			// If the sizes differ, starting is left to surfaceChanged once the surface matches.
			if(view.surfaceWidth == view.videoWidth && view.surfaceHeight == view.videoHeight)
			{
				// The pending seek is cleared after use so it is not applied twice.
				if(view.seekWhenPrepared != 0)
				{
					view.mediaPlayer.seekTo(view.seekWhenPrepared);
					view.seekWhenPrepared = 0;
				}
				if(view.playRequested)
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
					view.playRequested = false;
					if(view.mediaController != null)
						view.mediaController.show(3000);
				} else
				if((view.mediaPlayer == null || !view.isPrepared) || !view.mediaPlayer.isPlaying())
					if(view.seekWhenPrepared != 0 || (view.mediaPlayer != null && view.isPrepared ? view.isSeeking ? view.seekPosition : view.mediaPlayer.getCurrentPosition() : 0) > 0)
						if(view.mediaController != null)
							view.mediaController.show(0);
			}
		} else
		{
			// With no known video size there is no surface size to wait for, so the pending seek
			// and start run now.
			if(view.seekWhenPrepared != 0)
			{
				view.mediaPlayer.seekTo(view.seekWhenPrepared);
				view.seekWhenPrepared = 0;
			}
			if(view.playRequested)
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
				view.playRequested = false;
			}
		}
	}
}
