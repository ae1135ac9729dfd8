/*
 * Turns accelerometer readings into an orientation code and, after a delay, reports it to each
 * registered service callback. X above 7 with Z above 4 gives 2; Y above 7 with Z below 4 gives 1;
 * any other reading keeps service.orientation. The first reading that differs only sets
 * service.videoSeekFlag and records the time in service.density. Later differing readings
 * broadcast onOrientationChanged once more than 500 ms have passed. This listener never writes
 * service.orientation itself, so each later qualifying event broadcasts again.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.RemoteException;

import com.beldarex.mediaservice.MediaService;

public final class OrientationListener
	implements SensorEventListener
{
    final MediaService service;
	
	public OrientationListener(final MediaService svr)
	{
		service = svr;
	}
	
    public final void onAccuracyChanged(Sensor sensor, int accuracy){}

    public final void onSensorChanged(SensorEvent se)
    {
        switch(se.sensor.getType())
        { 
            case Sensor.TYPE_ACCELEROMETER:
    			int newOrientation = service.orientation;

            	// Example: values (8.5, 1.0, 5.0) pass this test and give 2; (0.5, 9.0, 2.0) fail
            	// it, pass the next test and give 1.
            	if(se.values[0] > 7.0f && se.values[2] > 4.0f)
			{
				newOrientation = 2;
			}
		    	else if(se.values[1] > 7.0f && se.values[2] < 4.0f)
			{
				newOrientation = 1;
			}
            	
            	if(newOrientation != service.orientation)
            	{     
            		if(true == service.videoSeekFlag)
            		{
            			// Only notify once 500 ms have passed since the first change.
            			long tempDensity = System.currentTimeMillis();
            			// With density recorded at 10,000 ms, an event at 10,400 ms is dropped and
            			// one at 10,600 ms broadcasts.
            			if((double)(tempDensity - service.density) > 500)
            			{
            				synchronized(service.callbacks)
            				{
            					int cnt = service.callbacks.beginBroadcast();
            					for(int fake = 0; fake < cnt; fake++)
            					{
            						try
            						{
            							if(service.callbacks.getBroadcastItem(fake) != null)
            							{
            								((MediaServiceCallback)service.callbacks.getBroadcastItem(fake)).onOrientationChanged(newOrientation);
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
            		else
            		{
            			service.videoSeekFlag = true;
            			service.density = System.currentTimeMillis();
            		}
            	}
                break;
            default:
            	break;
        }
    }
}
