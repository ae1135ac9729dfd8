/*
 * Jumps playback 15000 ahead, refreshes the progress display right away, and shows the controller
 * with an argument of 3000.
 */
package unnamed;

import android.view.View;

import com.beldarex.gsimusic.CustomMediaController;

public final class ForwardListener
implements android.view.View.OnClickListener
{

	final CustomMediaController controller;

	public ForwardListener(CustomMediaController customMediaController)
	{
		controller = customMediaController;
	}

	@Override
	public final void onClick(View view)
	{
		// The target is not clamped here, so any limit depends on the seekTo implementation.
		controller.playback.seekTo(15000 + controller.playback.getCurrentPosition());
		controller.updateProgress();
		controller.show(3000);
	}

}
