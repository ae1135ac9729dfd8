/*
 * Toggles play and pause on the controller's playback, updates the play/pause button image to the
 * new state, and shows the controller with an argument of 3000.
 */
package unnamed;

import android.view.View;

import com.beldarex.gsimusic.CustomMediaController;
import com.beldarex.gsiplayernl.R;

public final class PlayPauseListener
implements View.OnClickListener
{

	final CustomMediaController controller;

	public PlayPauseListener(CustomMediaController customMediaController)
	{
		controller = customMediaController;
	}

	@Override
	public final void onClick(View view)
	{
		if(controller.playback.isPlaying())
			controller.playback.pause();
		else
			controller.playback.start();
		// The image is chosen from isPlaying() after the toggle, so it shows the state playback
		// has just entered.
		if(controller.controlsView != null && controller.playPauseButton != null)
			if(controller.playback.isPlaying())
				controller.playPauseButton.setBackgroundResource(R.drawable.pausebutton_selector);
			else
				controller.playPauseButton.setBackgroundResource(R.drawable.playbutton_selector);
		controller.show(3000);
	}

}
