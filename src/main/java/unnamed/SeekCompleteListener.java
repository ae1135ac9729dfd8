/*
 * Logs when a seek finishes and clears the video view's isSeeking flag.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.beldarex.gsimusic.CustomVideoView;

public final class SeekCompleteListener
implements android.media.MediaPlayer.OnSeekCompleteListener
{

	final CustomVideoView view;

	public SeekCompleteListener(CustomVideoView customvideoview)
	{
		view = customvideoview;
	}

	@Override
	public final void onSeekComplete(MediaPlayer mediaplayer)
	{
		Log.d("Seekto", (new StringBuilder("Seekto complete:")).append(String.valueOf(view.seekPosition)).toString());
		// Once this is false, PreparedListener reads the player's current position instead of the
		// stored seekPosition.
		view.isSeeking = false;
	}
}
