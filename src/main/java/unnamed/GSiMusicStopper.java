/*
 * Reacts only to the stop event, where it decides whether to reset the lyrics state of the
 * GSiMusic it holds; every other event method here is empty.
 */
package unnamed;

import com.beldarex.common.GSiDataSource;
import com.beldarex.gsimusic.GSiMusic;

public final class GSiMusicStopper extends PlayerEventHandler {

	public GSiMusicStopper(GSiMusic mpr)
	{
		music = mpr;
	}

	final GSiMusic music;

	@Override
	public final void onStop()
	{
		boolean mediaState = false;
		int mode = 0;

		// Snapshot of the lyrics state taken before any check; only the last branch below uses it.
		int stopState = GSiMusic.lyricsStateOf(music);
		mediaState = MediaState.isActive();

		// An active movie always resets. Otherwise mode is 1 when AppConfig.mode is 0 or 2. With
		// mode 1 and bit 0x8 of getLyricsStatus set, a fresh read of the state decides the reset;
		// in every other case the snapshot does. Example: AppConfig.mode 2 and status 0x9 give
		// mode 1 with the bit set, so the fresh read decides.
		if (mediaState &&  GSiDataSource.IsMovie())
			GSiMusic.resetLyricsState(music);
		else
		{
			if (2 == AppConfig.mode || 0 == AppConfig.mode)
				mode = 1;
			else
				mode = 0;

			if (0 != mode && (GSiDataSource.getLyricsStatus() & 0x8) == 8)
			{
				if (GSiMusic.lyricsStateOf(music) != 0)
					GSiMusic.resetLyricsState(music);
			}
			else if (stopState != 0)
				GSiMusic.resetLyricsState(music);
		}
	}

	@Override
	public final void onPlay() {}

	@Override
	public final void onBuffering(int value) {}

	@Override
	public final void onLibraryUpdate(int done, int total) {}

	@Override
	public final void onStatus(int previousState, int state, int error, int errorType) {}

	@Override
	public final void onSeekComplete(long seek) {}

	@Override
	public final void onTimeTick(long currentTime, long duration) {}

	@Override
	public final void onVolumeChange(int value) {}

	@Override
	public final void onVideoSize(int width, int height) {}

	@Override
	public final void onEnd() {}

	@Override
	public final void onOrientationChange(int orientation) {}

	@Override
	public final void onError() {}

	@Override
	public final void onTrackChange() {}

}
