/*
 * Jumps playback back 5000 from the current position, refreshes the progress display, and shows
 * the controller with an argument of 3000.
 */
package unnamed;

import android.view.View;

import com.beldarex.gsimusic.CustomMediaController;

public final class RewindListener
implements android.view.View.OnClickListener
{

	final CustomMediaController controller;

	public RewindListener(CustomMediaController customMediaController)
	{
		controller = customMediaController;
	}

	@Override
	public final void onClick(View view)
	{
		// The target is not clamped here, so a position under 5000 gives a negative value to
		// seekTo.
		controller.playback.seekTo(controller.playback.getCurrentPosition() - 5000);
		controller.updateProgress();
		controller.show(3000);
	}
}
