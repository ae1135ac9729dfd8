package unnamed;

import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.beldarex.mediaservice.MediaService;

/******************************************************
 * 
 * Description: Monitor Phone status, such as Ringing
 *              or Off-hook etc, if certain operation
 *              should be taken based on the status.
 * 
 ******************************************************/
public final class PhoneStateMonitor
	extends PhoneStateListener
{
    final MediaService service;
	
	public PhoneStateMonitor(final MediaService svr)
	{
		service = svr;
	}
	    
    // Description,
    //  Override original method of PhoneStateListener to
    //  take corresponding actions when states change.
    // Arguments,
    //  - state, current state;
    //  - incomingNumber, Incoming number;
    public final void onCallStateChanged(int state, String incomingNumber)
    {
		super.onCallStateChanged(state, incomingNumber);
		
		switch(state)
		{
			case TelephonyManager.CALL_STATE_IDLE:
				Log.d("PhoneState", "IDLE");
				if(service.resumePosition != 0)
				{
					try
					{
						DelayedResumeThread worker = new DelayedResumeThread(this);
						worker.start();
						service.binder.togglePlay();
					}
					catch(RemoteException e)
					{
						e.printStackTrace();
					}
				}
				break;
				
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.d("PhoneState", "OFFHOOK");
				break;
				
			case TelephonyManager.CALL_STATE_RINGING:
				Log.d("PhoneState", "RINGING");
				switch(service.state)
				{
					case 3:
					try
					{	
						service.resumePosition = service.player.getCurrentPosition();							
						if(0 == service.resumePosition)
						{
							if(true == service.playCommandIssued)
							{
								service.resumePosition = 1;
							}
						}
					}
					catch(Throwable e){}
		
					try
					{
						service.binder.clearPlayRequest();
						service.binder.stopPlayback();
					}
					catch(RemoteException e)
					{
						e.printStackTrace();
					}
					break;
                    
                default:
                    break;
				}
				break;
		}
	}
}
