/*
 * Keeps the video view's recorded size in step with the player. When MediaPlayer reports a change,
 * it resizes the surface holder to the new video dimensions.
 */
package unnamed;

import android.media.MediaPlayer;

import com.beldarex.gsimusic.CustomVideoView;

public final class VideoSizeListener
implements android.media.MediaPlayer.OnVideoSizeChangedListener
{

	final CustomVideoView videoView;

	public VideoSizeListener(CustomVideoView customvideoview)
	{
		videoView = customvideoview;
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mediaplayer, int i, int j)
	{
		// The size is read from the player, not from the two callback arguments.
		int width = mediaplayer.getVideoWidth();
		int height = mediaplayer.getVideoHeight();
		// The holder is resized only when the size has really changed, which avoids needless
		// surface changes.
		if(width != videoView.videoWidth || height != videoView.videoHeight)
		{
			videoView.videoWidth = width;
			videoView.videoHeight = height;
			videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
		}
	}

}
