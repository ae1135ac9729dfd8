/*
 * Copies each buffering percentage that MediaPlayer reports into the video view's bufferPercentage
 * field, where the view's other code can read it.
 */
package unnamed;

import android.media.MediaPlayer;

import com.beldarex.gsimusic.CustomVideoView;

public final class BufferingListener
implements android.media.MediaPlayer.OnBufferingUpdateListener
{

	final CustomVideoView videoView;

	public BufferingListener(CustomVideoView customvideoview)
	{
		videoView = customvideoview;
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mediaplayer, int i)
	{
		videoView.bufferPercentage = i;
	}
}
