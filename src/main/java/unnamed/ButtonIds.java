package unnamed;

import com.beldarex.gsiplayernl.R;

/**
 * View ids of the image buttons that the screens look up by index.
 */
public final class ButtonIds {

	// Main player buttons: play/pause, previous, next, playlist, shuffle, repeat, lyrics.
	public static final int[] ids = new int[] { R.id.PlayButton, R.id.PrevButton, R.id.NextButton,
			R.id.PlaylistButton, R.id.ShuffleButton, R.id.RepeatButton, R.id.LyricsButton };

	// Status icons of the list screens: repeat, random, lyrics, volume.
	public static final int[] buttonIds = new int[] { R.id.RepeatIcon, R.id.RandomIcon,
			R.id.LyricsIcon, R.id.VolumeIcon };
}
