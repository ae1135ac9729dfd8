/*
 * Handles system broadcasts for the media service. A headset-unplug intent pauses playback through
 * the service binder. A bad-removal, eject or shared-storage intent first calls onStorageRemoved
 * on each registered callback, then stops playback and closes GSiDataSource's file. A mounted
 * intent only calls onStorageMounted on the callbacks. Both callback loops run while holding the
 * lock on service.callbacks.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.beldarex.common.GSiDataSource;
import com.beldarex.mediaservice.MediaService;

/******************************************************
 * Description: Broadcast Receiver routine
 ******************************************************/
public final class MediaEventReceiver
	extends BroadcastReceiver
{
    final MediaService service;
	
	public MediaEventReceiver(final MediaService svr)
	{
		service = svr;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		String action = intent.getAction();
		
		if(action.equals(Intent.ACTION_HEADSET_PLUG))
		{
			// getExtras() returns null when the intent has no extras; headset plug broadcasts
			// carry a state extra in which 0 means unplugged.
			int state = intent.getExtras().getInt("state");
			if(state == 0)
			{
				try 
				{
					Log.i("KaraParser", "pause music because of headset been unplugged!");
					service.binder.pausePlayback();
				}
				catch(RemoteException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// stop accessing when SD Card is removed/ejecting...
		if(action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL) || action.equals(Intent.ACTION_MEDIA_EJECT) || action.equals(Intent.ACTION_MEDIA_SHARED))
		{
			synchronized(service.callbacks)
			{
				Log.i("KaraParser", "receive:" + action);
				// RemoteCallbackList allows one broadcast at a time, so every beginBroadcast must
				// be matched by finishBroadcast before the next one starts. The synchronized block
				// keeps two senders from overlapping.
				int cnt = service.callbacks.beginBroadcast();
				for(int fake = 0; fake < cnt; fake++)
				{
					try
				    {
						if(service.callbacks.getBroadcastItem(fake) != null)
						{
							((MediaServiceCallback)service.callbacks.getBroadcastItem(fake)).onStorageRemoved();
						}
				    }
				    catch(RemoteException e)
				    {
				    	e.printStackTrace();
				    }
				}
				service.callbacks.finishBroadcast();
				
				try 
				{
					service.binder.stopPlayback();
				} 
				catch (RemoteException e) 
				{
					e.printStackTrace();
				}
				GSiDataSource.CloseFile();
			}
		}
		
		if(action.equals(Intent.ACTION_MEDIA_MOUNTED))
		{
			synchronized(service.callbacks)
			{
				Log.i("KaraParser", "receive:" + action);
				int cnt = service.callbacks.beginBroadcast();
				for(int fake = 0; fake < cnt; fake++)
				{
					try
				    {
						if(service.callbacks.getBroadcastItem(fake) != null)
						{
							((MediaServiceCallback)service.callbacks.getBroadcastItem(fake)).onStorageMounted();
						}
				    }
				    catch(RemoteException e)
				    {
				    	e.printStackTrace();
				    }
				}
				service.callbacks.finishBroadcast();
			}
		}
	}
}
