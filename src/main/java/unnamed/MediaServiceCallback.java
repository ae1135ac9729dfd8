package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Events the service sends to registered clients. A client may live in another process, so each
 * call can throw RemoteException. The stub accepts either a local implementation or a proxy around
 * a remote binder.
 */
public interface MediaServiceCallback extends IInterface {
    public void onVolumeChanged(int volume) throws RemoteException;
    
    public void onBuffering() throws RemoteException;

    public void onTrackChanged(int trackNum) throws RemoteException;
    
    public void onStatusChanged(int mediaStatus) throws RemoteException;
    
    public void onError(int errorCode, int extra) throws RemoteException;

    public void onStop() throws RemoteException;
    
    public void onProgressChanged(long timeNow, long timeTot) throws RemoteException;
    
    public void onDurationChanged(long duration) throws RemoteException;
    
    public void onRectChanged(int x, int y, int w, int h) throws RemoteException;
    
    public void onSizeChanged(int width, int height) throws RemoteException;
    
    public void onCompletion() throws RemoteException;

    public void onPause() throws RemoteException;

    public void onPlay() throws RemoteException;
}
