/*
 * Binds a media control bar to a PlayerControl: after inflation it finds its play/pause button,
 * seek bar, time labels and volume panel, then shows itself with an animation and reflects the
 * player's state. bindControls registers this controller with the VolumePanel, so panel steps and
 * touches come back through volumeUp, volumeDown and setVolume. show posts HANDLER_ACTION_UPDATE
 * and, with a non-zero timeout, reschedules HANDLER_ACTION_HIDE; each volume change pushes the
 * hide back three seconds. playback must be set before volume, key or show calls, which use it
 * without a null check.
 */
package com.beldarex.gsimusic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.common.VolumePanel;
import com.beldarex.gsiplayernl.R;

import java.util.Vector;

import unnamed.ControllerHandler;
import unnamed.ControllerTouchListener;
import unnamed.ForwardListener;
import unnamed.PlayPauseListener;
import unnamed.PlayerControl;
import unnamed.RewindListener;
import unnamed.SeekBarListener;
import unnamed.VolumeListener;

public class CustomMediaController extends FrameLayout implements VolumeListener
{

	/**
	 * Message codes posted to handler: HIDE is scheduled after a delay, and UPDATE is sent by show
	 * and removed when Back or Menu hides the bar.
	 */
	public static final int HANDLER_ACTION_HIDE = 1;

	public static final int HANDLER_ACTION_UPDATE = 2;

	public PlayerControl playback;

	public View anchorView;

	public TextView currentTimeView;

	/**
	 * Set when show reveals the bar and cleared when Back or Menu hides it; show skips the
	 * animation while it is true.
	 */
	public boolean visible;

	/**
	 * While true, updateProgress returns 0 without touching the bar or labels.
	 */
	public boolean seeking;

	StringBuilder timeBuilder;

	Formatter formatter;

	public ImageButton playPauseButton;

	VolumePanel volumePanel;

	private TextView endTimeView;

	private ProgressBar progressBar;

	private Animation growAnimation;

	private android.view.View.OnTouchListener touchListener = new ControllerTouchListener(this);

	public Handler handler = new ControllerHandler(this);

	private android.view.View.OnClickListener playPauseListener = new PlayPauseListener(this);

	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

	private android.view.View.OnClickListener rewindListener = new RewindListener(this);

	private android.view.View.OnClickListener forwardListener = new ForwardListener(this);

	private boolean initialized;

	public View controlsView;

	Context hostContext;

	public CustomMediaController(Context context, AttributeSet attrs)
	{

		super(context, attrs);
		controlsView = this;
		hostContext = context;
		initialized = true;

	}

	@Override
	public final void volumeUp() {
		int newVolume = 0;
		// Reads the current step, adds one, and clamps it to 0..10.
		newVolume = playback.getVolumeStep() + 1;
		if (newVolume > 10)
			newVolume = 10;
		else if (newVolume < 0)
			newVolume = 0;
		playback.setVolumeStep(newVolume);
		// The panel frame comes from the level read back after setVolumeStep, not from newVolume.
		volumePanel.setState(playback.getVolumeStep());
		// Removing any queued hide before posting restarts the three-second countdown instead of
		// letting an earlier hide fire first.
		Message msg = handler.obtainMessage(HANDLER_ACTION_HIDE);
		handler.removeMessages(HANDLER_ACTION_HIDE);
		handler.sendMessageDelayed(msg, 3000);
	}

	@Override
	public final void setVolume(int value) {
		// No clamping here; the value is stored as given and the panel frame follows whatever
		// getVolumeStep reports.
		playback.setVolumeStep(value);
		volumePanel.setState(playback.getVolumeStep());
		Message msg = handler.obtainMessage(HANDLER_ACTION_HIDE);
		handler.removeMessages(HANDLER_ACTION_HIDE);
		handler.sendMessageDelayed(msg, 3000);
	}

	/**
	 * Looks up each control by id and skips any that is missing, so a layout may leave controls
	 * out.
	 */
	final void bindControls(View controlsView)
	{
		playPauseButton = (ImageButton) controlsView.findViewById(R.id.CustomMediaControlPlayPause);
		if (playPauseButton != null)
		{
			playPauseButton.requestFocus();
			playPauseButton.setOnClickListener(playPauseListener);
		}

		progressBar = (ProgressBar) controlsView.findViewById(R.id.CustomMediaControlSeekBar);
		if (progressBar != null)
		{

			if (progressBar instanceof SeekBar)
			{
				SeekBar seeker = (SeekBar) progressBar;
				seeker.setOnSeekBarChangeListener(seekListener);
			}
			// The bar runs from 0 to 1000; updateProgress scales position over duration into that
			// range.
			progressBar.setMax(1000);
		}

		volumePanel = (VolumePanel) controlsView.findViewById(R.id.CustomMediaControlVolumePanel);
		if (volumePanel != null)
		{

			// register this controller once as a listener of the panel
			if (volumePanel.listeners == null)
			{
				volumePanel.listeners = new Vector();
			}
			if (!volumePanel.listeners.contains(this))
			{
				volumePanel.listeners.add(this);
			}

			// If playback is not set yet, the panel keeps its first frame until the next volume
			// call.
			if (playback != null)
			{
				volumePanel.setState(playback.getVolumeStep());
			}
		}

	

		endTimeView = (TextView) controlsView.findViewById(R.id.CustomMediaControlEndTime);

		currentTimeView = (TextView) controlsView.findViewById(R.id.CustomMediaControlCurTime);

		timeBuilder = new StringBuilder();
		formatter = new Formatter();

		if (endTimeView != null)
			endTimeView.setText(formatTime(0));
		if (currentTimeView != null)
			currentTimeView.setText(formatTime(0));

		growAnimation = AnimationUtils.loadAnimation(hostContext, R.anim.grow_from_bottom);

	}

	@Override
	public final void volumeDown() {
		int newVolume = 0;
		newVolume = playback.getVolumeStep() - 1;
		if (newVolume > 10)
			newVolume = 10;
		else if (newVolume < 0)
			newVolume = 0;

		playback.setVolumeStep(newVolume);
		volumePanel.setState(playback.getVolumeStep());
		Message msg = handler.obtainMessage(HANDLER_ACTION_HIDE);
		handler.removeMessages(HANDLER_ACTION_HIDE);
		handler.sendMessageDelayed(msg, 3000);
	}

	/**
	 * Show the controller on screen. If timeout is not 0, it is hidden after
	 * that many milliseconds.
	 */
	public final void show(int timeout)
	{
		// The animation and focus run only when going from hidden to visible; later calls refresh
		// the button and timers.
		if (!visible && anchorView != null)
		{
			updateProgress();

			if (playPauseButton != null)
				playPauseButton.requestFocus();

			int[] anchorpos = new int[2];
			anchorView.getLocationOnScreen(anchorpos);

			this.startAnimation(growAnimation);
			setVisibility(View.VISIBLE);

			visible = true;
		}

		if (null != controlsView)
		{

			if (playPauseButton != null)
			{

				if (playback.isPlaying())
					playPauseButton.setBackgroundResource(R.drawable.pausebutton_selector);
				else
					playPauseButton.setBackgroundResource(R.drawable.playbutton_selector);

			}

		}

		// An update is posted on every call; with timeout 0 no hide is scheduled here and any hide
		// already queued still fires.
		handler.sendEmptyMessage(HANDLER_ACTION_UPDATE);

		Message msg = handler.obtainMessage(HANDLER_ACTION_HIDE);
		if (timeout != 0)
		{

			handler.removeMessages(HANDLER_ACTION_HIDE);
			handler.sendMessageDelayed(msg, timeout);

		}

	}

	public final int updateProgress()
	{
		// Example: position 90000 ms of 360000 ms gives 250 on the bar. In int, 1000 times a
		// position above 2147483 ms would overflow. A duration of 0 or less leaves the bar alone
		// but still updates both labels.
		if ((playback == null) || seeking)
			return 0;

		int position = playback.getCurrentPosition();
		int duration = playback.getDuration();

		Log.d("Seekto", "Seekto set progressbar to =" + String.valueOf(position));
		if ((progressBar != null) && (duration > 0))
		{
			// use long to avoid overflow
			long pos = 1000L * position / duration;
			progressBar.setProgress((int) pos);
		}

		if (endTimeView != null)
			endTimeView.setText(formatTime(duration));
		if (currentTimeView != null)
			currentTimeView.setText(formatTime(position));

		return position;
	}

	public final String formatTime(int timeMs)
	{
		// Example: 3725000 ms is 3725 s, shown as 1:02:05; 65000 ms shows as 01:05. Partial
		// seconds are dropped.
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		timeBuilder.setLength(0);
		if (hours > 0)
		{

			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		else
		{

			return String.format("%02d:%02d", minutes, seconds);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		// Only the first down event of a play/pause key toggles playback; repeats and releases
		// fall to the last branch.
		boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
		if (uniqueDown
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE))
		{
			if (playback.isPlaying())
			{
				playback.pause();

			}
			else
			{
				playback.start();

			}
			if (null != controlsView)
			{

				if (playPauseButton != null)
				{

					if (playback.isPlaying())
						playPauseButton.setBackgroundResource(R.drawable.pausebutton_selector);
					else
						playPauseButton.setBackgroundResource(R.drawable.playbutton_selector);

				}

			}

			show(3000);
			if (playPauseButton != null)
				playPauseButton.requestFocus();
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP)
		{
			// Stop only pauses; it is consumed on both down and up, and pauses whenever the player
			// is playing.
			if (playback.isPlaying())
			{
				playback.pause();

				if (null != controlsView)
				{

					if (playPauseButton != null)
					{

						if (playback.isPlaying())
							playPauseButton.setBackgroundResource(R.drawable.pausebutton_selector);
						else
							playPauseButton.setBackgroundResource(R.drawable.playbutton_selector);

					}

				}

			}
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
		|| keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			return super.dispatchKeyEvent(event);
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
		{
			// Back and Menu hide the bar on both down and up and are consumed even when it is
			// already hidden; a queued hide is not removed.
			if (anchorView != null && visible)
			{
				try
				{
					handler.removeMessages(HANDLER_ACTION_UPDATE);
					setVisibility(View.GONE);
				}
				catch (IllegalArgumentException ex)
				{
					Log.w("MediaController", "already removed");
				}
				visible = false;
			}

			return true;
		}
		else
		{
			// Any other key, including repeats and releases of the play/pause keys, shows the bar
			// for three seconds and then gets normal dispatch.
			show(3000);

			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onFinishInflate()
	{
		// Binding waits for inflation so the child controls exist when bindControls looks them up.
		if (null != controlsView)
		{

			bindControls(controlsView);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		show(3000);
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev)
	{
		show(3000);
		return false;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		if (playPauseButton != null)
			playPauseButton.setEnabled(enabled);

		if (progressBar != null)
			progressBar.setEnabled(enabled);

		super.setEnabled(enabled);
	}
}
