/*
 * Receives the callbacks on the other side of Binder. This Binder subclass leaves the callback
 * methods to a subclass and turns each incoming transaction code into a call on them. onTransact
 * checks the interface token and reads arguments in the order the proxy wrote them. It then calls
 * the method and writes the no-exception marker that the proxy's readException expects.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MediaServiceCallbackStub extends Binder implements MediaServiceCallback {
    public MediaServiceCallbackStub() {
        // Registers this object under the descriptor, so queryLocalInterface with the same string
        // returns it directly to callers in the same process.
        this.attachInterface(this, "com.beldarex.mediaservice.IMediaServiceCallback");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = true;
        switch (code) {
            // Interface queries are answered with the descriptor string, without checking a token.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.beldarex.mediaservice.IMediaServiceCallback");
                break;
            case 13:
                // Rejects a parcel whose token differs, throwing SecurityException before any
                // argument is read.
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                this.onCacheComplete();
                // Marks success so the proxy's readException returns normally; if the method
                // throws, this line is skipped.
                reply.writeNoException();
                break;
            case 12:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                this.onOrientationChanged(data.readInt());
                reply.writeNoException();
                break;
            case 11:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                this.onStorageMounted();
                reply.writeNoException();
                break;
            case 10:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                this.onStorageRemoved();
                reply.writeNoException();
                break;
            case 9:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                // Java evaluates arguments left to right, so the first readInt becomes width and
                // the second height, the order the proxy writes them.
                this.onVideoSizeChanged(data.readInt(), data.readInt());
                reply.writeNoException();
                break;
            case 8:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                this.onSeekComplete(data.readLong());
                reply.writeNoException();
                break;
            case 7:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                this.onPlaybackEnded();
                reply.writeNoException();
                break;
            case 6:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                this.onLibraryUpdate(data.readInt(), data.readInt());
                reply.writeNoException();
                break;
            case 5:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                this.onVolumeChanged(data.readInt());
                reply.writeNoException();
                break;
            case 4:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                this.onBufferingUpdate(data.readInt());
                reply.writeNoException();
                break;
            case 3:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                this.onProgressChanged(data.readLong(), data.readLong());
                reply.writeNoException();
                break;
            case 2:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                this.onTrackSelected();
                reply.writeNoException();
                break;
            case 1:
                data.enforceInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                // Four ints are read left to right as prevState, newState, error and errorType.
                this.onStateChanged(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                reply.writeNoException();
                break;
            default:
                // Any other code goes to Binder.onTransact, and its return value is passed
                // through.
                result = super.onTransact(code, data, reply, flags);
        }
        return result;

    }
}
