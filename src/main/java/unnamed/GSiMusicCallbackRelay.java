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

			// Posted messages are told apart by what code: 1 play, 2 progress, 3 volume, 4 size.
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
	public final void onLibraryUpdate(int width, int height)
	{
		if (music.serviceCallback != null) 
		{
			int[] params = new int[2];
			Message msg;
			Bundle info;
			PlayerEventHandler eventHandler = music.serviceCallback;

			params[0] = width;
			params[1] = height;
			info = new Bundle();
			// Sent as [width, height] under "KeyLibUpdate", with code 4.
			info.putIntArray("KeyLibUpdate", params);
			msg = eventHandler.obtainMessage(4);
			msg.setData(info);

			eventHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onStateChanged(int left, int top, int right, int bottom) 
	{
		if (music.serviceCallback != null) 
		{
			// Called directly on this callback's thread, unlike the posted messages.
			music.serviceCallback.sendStatus(left, top, right, bottom);
		}
	}

	@Override
	public final void onSeekComplete(long duration)
	{
		if (music.serviceCallback != null) 
		{
			// The duration goes to onSeekComplete as is, again called directly rather than posted.
			music.serviceCallback.onSeekComplete(duration);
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
	public final void onVideoSizeChanged(int errorCode, int msgCode) 
	{
		if (music.serviceCallback != null) 
		{
			music.serviceCallback.onVideoSize(errorCode, msgCode);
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
	public final void onOrientationChanged(int newTrack)
	{
		if (music.serviceCallback != null) 
		{
			music.serviceCallback.onOrientationChange(newTrack);        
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
