/*
 * Links GSiMusic to the media service. On connect it gets a service interface, restores
 * preferences and loads card tracks when the player mode is 0. It then stores the interface in
 * music.mediaService, registers the state listener and sets the card path. On disconnect it
 * unregisters the listener and clears mediaService. A RemoteException from any remote call is
 * printed, and the next step still runs.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.beldarex.common.GSiDataSource;
import com.beldarex.gsimusic.GSiMusic;

public final class MediaServiceConnection implements ServiceConnection {

	public MediaServiceConnection(GSiMusic mpr)
	{
		music = mpr;
	}

	final GSiMusic music;

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) 
	{
		IPlaybackService localservice;

		if (service == null) 
		{
			localservice = null;
		} 
		else 
		{
			// In the same process, the binder returns the service object itself for this
			// descriptor; otherwise the binder is wrapped in MediaServiceProxy, which makes the
			// calls remotely.
			IInterface localinterface = service.queryLocalInterface("com.beldarex.mediaservice.IMediaService");

			if (localinterface != null && (localinterface instanceof IPlaybackService))
			{
				localservice = (IPlaybackService)localinterface;
			} 
			else 
			{
				localservice = new MediaServiceProxy(service);
			}
		}  	

		int playerMode;

		try 
		{
			// The preferences are restored on connect. Player mode 0, which is also used when the
			// call fails, loads the SD card list.
			localservice.restorePreferences();
			playerMode = localservice.getPlayerMode();
		} 
		catch (RemoteException e) {
			e.printStackTrace();
			playerMode = 0;
		}

		if (playerMode == 0)
		{
			try 
			{
				localservice.loadCardTracks(false);
			} 
			catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		// mediaService is set before registering, so it is non-null once callbacks can arrive.
		music.mediaService = localservice;

		try 
		{
			music.mediaService.registerCallback(GSiMusic.getStateListener(music));
		} 
		catch (RemoteException e) 
		{
			e.printStackTrace();
		}

		GSiDataSource.setCardPath(music.resolveSdCardPath());
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) 
	{
		try 
		{
			// Runs before mediaService is cleared, because the unregister call goes through it.
			music.mediaService.unregisterCallback(GSiMusic.getStateListener(music));
		} 
		catch (RemoteException e) 
		{
			e.printStackTrace();
		}

		music.mediaService = null;
	}

}
