package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Events the service sends to registered clients. A client may live in another process, so each
 * call can throw RemoteException. The stub accepts either a local implementation or a proxy around
 * a remote binder.
 */
public interface MediaServiceCallback extends IInterface {
    public void onBufferingUpdate(int volume) throws RemoteException;
    
    public void onPlaybackEnded() throws RemoteException;

    public void onOrientationChanged(int trackNum) throws RemoteException;
    
    public void onVolumeChanged(int mediaStatus) throws RemoteException;
    
    public void onVideoSizeChanged(int errorCode, int extra) throws RemoteException;

    public void onStorageMounted() throws RemoteException;
    
    public void onProgressChanged(long timeNow, long timeTot) throws RemoteException;
    
    public void onSeekComplete(long duration) throws RemoteException;
    
    public void onStateChanged(int x, int y, int w, int h) throws RemoteException;
    
    public void onLibraryUpdate(int width, int height) throws RemoteException;
    
    public void onCacheComplete() throws RemoteException;

    public void onStorageRemoved() throws RemoteException;

    public void onTrackSelected() throws RemoteException;
}
