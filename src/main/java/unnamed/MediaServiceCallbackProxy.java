/*
 * Sends each callback across Binder to a remote object. Every method writes the interface token
 * and its arguments into a pooled Parcel, calls transact with a fixed code from 1 to 13, then
 * reads the reply. The codes and argument order must match the cases in
 * MediaServiceCallbackStub.onTransact, since the receiving side only sees the number and the raw
 * bytes. Both parcels go back to the pool in finally, even when transact throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class MediaServiceCallbackProxy implements MediaServiceCallback {
    /**
     * Binder the calls are sent to; set once at construction and returned by asBinder.
     */
    private IBinder remote;
    MediaServiceCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        // Returning the remote binder rather than this lets the proxy be passed back over Binder
        // as the remote object itself.
        return this.remote;
    }

    @Override
    public final void onPlaybackEnded() throws RemoteException {
        // Parcels come from a pool and must be recycled exactly once, which the finally block
        // below does.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The stub's enforceInterface checks this token before reading any argument and throws
            // SecurityException when it does not match.
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            // Flags 0 makes this a two-way call: it returns only after the stub's method has
            // finished. Code 7 must equal the stub's case for onPlaybackEnded.
            this.remote.transact(7, data, reply, 0);
            // Throws here if the stub reported an exception; on success the stub wrote the
            // no-exception marker, so nothing is thrown.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onCacheComplete() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            // Code 13 pairs with the stub's onCacheComplete case; no arguments follow the token.
            this.remote.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onSeekComplete(long position) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            // The position travels as a 64-bit long, read back by the stub's readLong.
            data.writeLong(position);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onVideoSizeChanged(int width, int height) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            // width goes before height, because the stub reads two ints in that order.
            data.writeInt(width);
            data.writeInt(height);
            // Code 9 is the stub's onVideoSizeChanged case.
            this.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onStorageRemoved() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            // Code 10 reaches onStorageRemoved with no arguments.
            this.remote.transact(10, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onTrackSelected() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            // Code 2 selects onTrackSelected on the receiving side.
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onProgressChanged(long position, long duration) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            // position goes before duration, because the stub reads two longs in that order.
            data.writeLong(position);
            data.writeLong(duration);
            // Code 3 reaches onProgressChanged, which reads the two longs back in the same order.
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onStateChanged(int prevState, int newState, int error, int errorType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            // Written in this order to line up with the stub's four readInt calls.
            data.writeInt(prevState);
            data.writeInt(newState);
            data.writeInt(error);
            data.writeInt(errorType);
            // Code 1 maps to onStateChanged.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onLibraryUpdate(int done, int total) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            // done is written before total, matching the stub's two readInt calls for code 6.
            data.writeInt(done);
            data.writeInt(total);
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onVolumeChanged(int volume) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            data.writeInt(volume);
            // Code 5 carries the single volume int.
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onStorageMounted() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            // Code 11 calls onStorageMounted with no arguments.
            this.remote.transact(11, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onOrientationChanged(int orientation) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            data.writeInt(orientation);
            // Code 12 carries the orientation as one int.
            this.remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final void onBufferingUpdate(int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.beldarex.mediaservice.IMediaServiceCallback");
            data.writeInt(value);
            // Code 4 carries the buffering value as one int.
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }
}
