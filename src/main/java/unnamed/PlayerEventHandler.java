/*
 * Base Handler that turns messages into calls on abstract player event methods, so a subclass
 * receives each event on the looper of the thread that created it. handleMessage switches on
 * msg.what. Codes 1, 6, 9, 10 and 12 carry no data; the other codes read a fixed Bundle key and
 * unpack its array into the method's arguments. sendStatus is the only sender here: it packs its
 * four ints under KeyStatus with what 0. Any other code goes to Handler.handleMessage.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/*
 * This class is used to implement the handle message system
 * In order to send the status.Create correspond  abstract method onx to handle the status.  
 */
public abstract class PlayerEventHandler extends Handler
{
	public PlayerEventHandler()
	{
		super();
	}

	public abstract void onBuffering(int percent);
	public abstract void onLibraryUpdate(int progress, int total);
	public abstract void onOrientationChange(int orientation);
	public abstract void onPlay();
	public abstract void onSeekComplete(long msec);
	public abstract void onStatus(int previousState, int state, int error, int errorType);
	public abstract void onStop();
	public abstract void onTimeTick(long msec, long duration);
	public abstract void onTrackChange();
	public abstract void onVolumeChange(int volume);
	public abstract void onError();
	public abstract void onEnd();
	public abstract void onVideoSize(int w, int h);
       
	public final void sendStatus(int previousState, int state, int error, int errorType)
	{
		
		Bundle bu = new Bundle();
		bu.putIntArray("KeyStatus", new int[]
		{previousState, state, error, errorType});
		// obtainMessage takes a pooled Message already targeted at this handler. The array order
		// above must match the indices that case 0 passes to onStatus.
		Message msg = this.obtainMessage(0);
		msg.setData(bu);
		sendMessage(msg);
			       
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
 		// A what-0 message that lacks the KeyStatus array, or whose array has fewer than four
 		// elements, throws when it is unpacked.
 		case 0: {
 			Bundle bu = msg.getData();
 			int[] array = bu.getIntArray("KeyStatus");
 			onStatus(array[0], array[1], array[2], array[3]);
 			    break;
 			}
 		case 1: {
 			onPlay();
 			    break;
 		}
 		// Senders must put both longs in one array, position first and duration second, in the
 		// order onTimeTick takes them.
 		case 2: {
 			Bundle bu = msg.getData();
 			long[] array = bu.getLongArray("KeyTimeTick");
 			onTimeTick(array[0], array[1]);
 			    break;
 		}
 		case 3: {
 			Bundle bu = msg.getData();
 			int[] array = bu.getIntArray("KeyBuffering");
 			 onBuffering(array[0]);
 			 	break;
 		}
 		case 4: {
 			Bundle bu = msg.getData();
 			int[] array = bu.getIntArray("KeyLibUpdate");
 			onLibraryUpdate(array[0], array[1]);
 			    break;
 			}
 		case 5: {
 			Bundle bu = msg.getData();
 			int[] array = bu.getIntArray("KeyVolumeChange");
 			    onVolumeChange(array[0]);
 			    break;
 			}
 		case 6: {
 			    onStop();
 			    break;
 			}
 		case 7: {
 			Bundle bu = msg.getData();
 			long[] array = bu.getLongArray("KeySeekComplete");
 			    onSeekComplete(array[0]);
 			    break;
 			}
 		case 8: {
 			Bundle bu = msg.getData();
 			int[] array = bu.getIntArray("KeyOrientationChange");
 			    onOrientationChange(array[0]);
 			    break;
 			}
 		case 9: {
 			    onError();
 			    break;
 			}
 		case 10: {
 			    onEnd();
 			    break;
 			}
 		// KeyVideoSize holds the width at index 0 and the height at index 1.
 		case 11: {
 			Bundle bu = msg.getData();
 			int[] array = bu.getIntArray("KeyVideoSize");
 			    onVideoSize(array[0],array[1]);
 			    break;
 			}
 		case 12: {
 			    onTrackChange();
 			    break;
 			}
 		default:
 			super.handleMessage(msg);

		}
		
	}
}
