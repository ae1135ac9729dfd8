/*
 * Waits five seconds on its own thread, then reads the service binder's volume level and sets that
 * same value back. An interrupted sleep is only logged and the volume step still runs.
 */
package unnamed;

import android.os.RemoteException;

final class DelayedResumeThread
	extends Thread
{
    final PhoneStateMonitor owner;
    
	DelayedResumeThread(final PhoneStateMonitor stateMonitor)
	{
		super();
		owner = stateMonitor;
	}
	
	public final void run()
	{
		try
		{
			sleep(5000L);
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}

		try
		{
			int current = owner.service.binder.getVolumeLevel();
			owner.service.binder.setVolume(current);
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
		}
	
	}
}
