package unnamed;

import android.media.MediaPlayer;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/*
 * Timer to retrieve position info from MediaPlayer and send
 * callback to service
 */
public final class ProgressTimer
	extends TimerTask
{
	public Timer timer = null;						// The real task
	public LyricRenderer listener = null;			// Listener notified with the position
	public boolean paused = false;					// Suspends notifications while set
	private long lastSecond = 0;					// Last second record
	private volatile RemoteCallbackList callbacks = null;
	public MediaPlayer player = null;				// The Real player
	
	private ProgressTimer()
	{
		timer = null;
		listener = null;
		paused = false;						
		lastSecond = 0;
	}
	
	/*
	 * Start timer
	 */
	public static ProgressTimer start(final MediaPlayer song, final RemoteCallbackList clbk, final LyricRenderer kListener)
	{
		ProgressTimer newTimer = new ProgressTimer();
		newTimer.player = song;
		newTimer.callbacks = clbk;
		newTimer.listener = kListener;
		
		try
		{
			newTimer.timer = new Timer();
			newTimer.timer.scheduleAtFixedRate((TimerTask)newTimer, 0, 100);	// Update every 100ms
		}
		catch(Throwable e)
		{
			Log.d("Galen", "StartTimer exception" + e.toString());
			e.printStackTrace();
			newTimer = null;
		}
		return newTimer;
	}
	
	/*
	 * Stop timer
	 */
	public static void stop(final ProgressTimer oldTimer)
	{
		Log.d("Galen", "Stop Timer");
		
		// stop the timer without touching the player
		oldTimer.cancel();
		if(oldTimer.timer != null)
		{
			oldTimer.timer.cancel();
			oldTimer.timer.purge();
		}
		oldTimer.listener = null;
		oldTimer.callbacks = null;
		oldTimer.player = null;
	}
	
	/*
	 * Task required to implement
	 */
	public final void run()
	{
		// stop() may clear these fields from another thread while this runs, so each is read once
		final RemoteCallbackList callbacks = this.callbacks;
		final LyricRenderer listener = this.listener;
		long msec = 0, duration = 0;
		
		if(player != null)
		{
			try
			{
				msec = player.getCurrentPosition();
				duration = player.getDuration();
				// Check boarders
				msec = (msec > duration) ? duration : msec;
			}
			catch(Throwable exc)
			{
				exc.printStackTrace();
			}
		}
		
		final long second = msec / 1000;
		
		if(lastSecond != second)
		{
			if(paused == false && callbacks != null)
			{
				synchronized(callbacks)
				{
					int cnt = callbacks.beginBroadcast();
					for(int fake = 0; fake < cnt; fake++)
					{
						try
						{
							if(callbacks.getBroadcastItem(fake) != null)
							{
								((MediaServiceCallback)callbacks.getBroadcastItem(fake)).onProgressChanged((long)msec, (long)duration);
							}
						}
						catch(RemoteException e)
						{
							e.printStackTrace();
						}
					}
					callbacks.finishBroadcast();
				}
				lastSecond = second;
			}
		}
		if(listener != null)
		{
			if(paused == false)
			{
				listener.renderFrame((long)msec);
			}
		}
	}
}
