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
		int k = mediaplayer.getVideoWidth();
		int l = mediaplayer.getVideoHeight();
		if(k != videoView.videoWidth || l != videoView.videoHeight)
		{
			videoView.videoWidth = k;
			videoView.videoHeight = l;
			videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
		}
	}

}
