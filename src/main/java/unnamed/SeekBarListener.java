/*
 * Connects the seek bar to playback. A drag start shows the controller, sets the seeking flag and
 * stops the timed progress updates. Each change made by the user seeks at once and updates the
 * time label. Releasing the bar clears the flag, refreshes the progress and the play/pause image,
 * and sends a new update message so the ControllerHandler loop starts again.
 */
package unnamed;

import android.util.Log;
import android.widget.SeekBar;

import com.beldarex.gsimusic.CustomMediaController;
import com.beldarex.gsiplayernl.R;

public final class SeekBarListener
implements android.widget.SeekBar.OnSeekBarChangeListener
{

	final CustomMediaController controller;

	public SeekBarListener(CustomMediaController customMediaController)
	{
		controller = customMediaController;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		// Progress changes made by code, such as updateProgress() moving the bar, do not cause a
		// seek.
		if(!fromUser)
			return;
		// Progress is read as thousandths of the duration; for example, a duration of 240000 at
		// progress 250 gives 60000. The long product avoids int overflow when the duration is
		// large.
		long positionMs = ((long)controller.playback.getDuration() * progress) / 1000L;
		controller.handler.removeMessages(CustomMediaController.HANDLER_ACTION_UPDATE);
		controller.playback.seekTo((int)positionMs);
		Log.d("Seekto", (new StringBuilder("Seekto =")).append(String.valueOf(positionMs)).toString());
		if(controller.currentTimeView != null)
			controller.currentTimeView.setText(controller.formatTime((int)positionMs));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar)
	{
		controller.show(0x36ee80);
		// While this flag is set, ControllerHandler does not reschedule its update message.
		controller.seeking = true;
		controller.handler.removeMessages(CustomMediaController.HANDLER_ACTION_UPDATE);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar)
	{
		controller.seeking = false;
		controller.updateProgress();
		if(controller.controlsView != null && controller.playPauseButton != null)
			if(controller.playback.isPlaying())
				controller.playPauseButton.setBackgroundResource(R.drawable.pausebutton_selector);
			else
				controller.playPauseButton.setBackgroundResource(R.drawable.playbutton_selector);
		controller.show(3000);
		// The update loop was stopped when the drag began, so this message starts it again.
		controller.handler.sendEmptyMessage(CustomMediaController.HANDLER_ACTION_UPDATE);
	}

}
