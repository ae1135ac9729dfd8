/*
 * Declares the notifications a media service pushes back to a client, covering playback, progress,
 * video size, volume, storage, library scan and error state. Every method can throw
 * RemoteException because a registered callback may live in another process and be reached through
 * MediaServiceCallbackProxy.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface MediaServiceCallback extends IInterface {
    public void onBufferingUpdate(int percent) throws RemoteException;
    
    public void onPlaybackEnded() throws RemoteException;

    public void onOrientationChanged(int orientation) throws RemoteException;
    
    public void onVolumeChanged(int volume) throws RemoteException;
    
    public void onVideoSizeChanged(int width, int height) throws RemoteException;

    public void onStorageMounted() throws RemoteException;
    
    /**
     * Times arrive here as longs, whereas the service's getCurrentPosition and getTrackDuration
     * answer with ints.
     */
    public void onProgressChanged(long timeNow, long timeTot) throws RemoteException;
    
    public void onSeekComplete(long position) throws RemoteException;
    
    public void onStateChanged(int prevState, int newState, int error, int errorType) throws RemoteException;
    
    public void onLibraryUpdate(int done, int total) throws RemoteException;
    
    public void onCacheComplete() throws RemoteException;

    public void onStorageRemoved() throws RemoteException;

    public void onTrackSelected() throws RemoteException;
}
