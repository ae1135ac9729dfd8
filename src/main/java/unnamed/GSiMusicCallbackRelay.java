package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.beldarex.gsimusic.GSiMusic;

/**
 * Relays service callbacks to music.serviceCallback. Each callback checks for null because the
 * handler may be unset. Callback and handler names do not pair; for example, onStorageRemoved calls
 * onError. Keep both sides in step when changing either.
 */
public final class GSiMusicCallbackRelay extends MediaServiceCallbackStub {

	public GSiMusicCallbackRelay(GSiMusic mpr)
	{
		music = mpr;
	}

	final GSiMusic music;

	@Override
	public final void onTrackSelected() 
	{
		if (music.serviceCallback != null) 
		{
			PlayerEventHandler eventHandler = music.serviceCallback;

			// Posted messages are told apart by what code: 1 track, 2 progress, 3 buffering, 4 library scan.
			eventHandler.sendMessage(eventHandler.obtainMessage(1));
		}
	}

	@Override
	public final void onBufferingUpdate(int event) 
	{
		if (music.serviceCallback != null) 
		{
			int[] params = new int[1];
			Message msg;
			Bundle info;
			PlayerEventHandler eventHandler = music.serviceCallback;

			params[0] = event;
			info = new Bundle();
			// A one-element int array under "KeyBuffering", sent with code 3.
			info.putIntArray("KeyBuffering", params);
			msg = eventHandler.obtainMessage(3);
			msg.setData(info);

			eventHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onLibraryUpdate(int done, int total)
	{
		if (music.serviceCallback != null) 
		{
			int[] params = new int[2];
			Message msg;
			Bundle info;
			PlayerEventHandler eventHandler = music.serviceCallback;

			params[0] = done;
			params[1] = total;
			info = new Bundle();
			// Sent as [done, total] under "KeyLibUpdate", with code 4.
			info.putIntArray("KeyLibUpdate", params);
			msg = eventHandler.obtainMessage(4);
			msg.setData(info);

			eventHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onStateChanged(int prevState, int newState, int error, int errorType) 
	{
		if (music.serviceCallback != null) 
		{
			// Called directly on this callback's thread, unlike the posted messages.
			music.serviceCallback.sendStatus(prevState, newState, error, errorType);
		}
	}

	@Override
	public final void onSeekComplete(long position)
	{
		if (music.serviceCallback != null) 
		{
			// The position goes to onSeekComplete as is, again called directly rather than posted.
			music.serviceCallback.onSeekComplete(position);
		}
	}

	@Override
	public final void onProgressChanged(long currentProgress, long duration) 
	{
		if (music.serviceCallback != null) 
		{
			long[] params = new long[2];
			Message msg;
			Bundle info;
			PlayerEventHandler eventHandler = music.serviceCallback;

			params[0] = currentProgress;
			params[1] = duration;

			info = new Bundle();
			// Sent as [currentProgress, duration] under "KeyTimeTick", with code 2.
			info.putLongArray("KeyTimeTick", params);
			msg = eventHandler.obtainMessage(2);
			msg.setData(info);
			eventHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onStorageMounted()
	{
		if (music.serviceCallback != null) 
		{
			music.serviceCallback.onEnd();
		}
	}

	@Override
	public final void onVolumeChanged(int event) 
	{
		if (music.serviceCallback != null) 
		{
			music.serviceCallback.onVolumeChange(event);		
		}
	}

	@Override
	public final void onVideoSizeChanged(int width, int height) 
	{
		if (music.serviceCallback != null) 
		{
			music.serviceCallback.onVideoSize(width, height);
		}
	}

	@Override
	public final void onStorageRemoved()
	{
		if (music.serviceCallback != null) 
		{
			music.serviceCallback.onError();
		}
	}

	@Override
	public final void onOrientationChanged(int orientation)
	{
		if (music.serviceCallback != null) 
		{
			music.serviceCallback.onOrientationChange(orientation);        
		}
	}

	@Override
	public final void onPlaybackEnded()
	{
		if (music.serviceCallback != null) 
		{
			music.serviceCallback.onStop();
		}
	}

	@Override
	public final void onCacheComplete()
	{
		if (music.serviceCallback != null) 
		{
			music.serviceCallback.onTrackChange();
		}
	}
}
