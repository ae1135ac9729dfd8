/*
 * Turns each playback-service call into one blocking Binder transaction on the wrapped IBinder,
 * which is the only state the proxy keeps. A call takes a request parcel and a reply parcel from
 * the pool and writes its arguments. It sends a fixed transaction code with flags 0 and lets
 * readException rethrow whatever the service reported. It then reads the result and recycles both
 * parcels in finally. Nullable parcelables travel behind an int flag and booleans as 1 or 0. A
 * dead service process surfaces as a RemoteException thrown by transact.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.beldarex.common.parcelables.GSiSurfaceHolder;
import com.beldarex.common.parcelables.MediaStatus;
import com.beldarex.common.parcelables.PlaylistInfo;

import java.util.List;

/**
 * Calling side of the playback service interface, used when the service runs in another process.
 * Each method writes the token and its arguments in the order MediaServiceStub reads them, blocks
 * on a two-way transact with the stub's code, and reads the result in the order the stub wrote it.
 */
final class MediaServiceProxy implements IPlaybackService {
    /**
     * Interface token put ahead of every request. The receiving stub compares it before reading
     * any argument, so a stub for a different interface rejects the call rather than misreading
     * its bytes.
     */
    private static final String DESCRIPTOR = "com.beldarex.mediaservice.IMediaService";
    /**
     * Binder to the service object, assigned only in the constructor and used by every transact;
     * asBinder hands out this same reference.
     */
    private IBinder remote;
    /**
     * Stores the binder as given, with no null check.
     */
    MediaServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Returns the wrapped binder itself. Writing this proxy into a parcel therefore passes the
     * service's own binder along, not a new object.
     */
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Code 42, no arguments. The reply holds an int presence flag and, only when that flag is
     * non-zero, a MediaStatus written after it.
     */
    @Override
    public final MediaStatus getPreviousItem() throws RemoteException {
        // Parcels come from a shared pool. Both go back in the finally block even when transact or
        // readException throws, so neither leaks on a failed call.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Flags 0 make this a two-way call: the thread blocks until the reply has been filled.
            // The boolean that transact returns is ignored here and in every other method.
            this.remote.transact(42, data, reply, 0);
            // Must run before any result is read, because the reply begins with the service's
            // exception header. A reported exception is rethrown here instead of being misread as
            // a value.
            reply.readException();
            // A flag of 0 yields null. A reply of int 1 followed by a MediaStatus is unpacked by
            // MediaStatus.CREATOR reading from the same position onward.
            MediaStatus _result = 0 != reply.readInt() ? (MediaStatus) MediaStatus.CREATOR.createFromParcel(reply) : null;
            return _result;
        } finally {
            // Neither parcel may be touched after recycling, so every result is read out before
            // finally runs. The order of the two recycle calls does not matter.
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Same reply layout as getPreviousItem but under code 43: an int presence flag, then a
     * MediaStatus only when the flag is non-zero.
     */
    @Override
    public final MediaStatus getNextItem() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(43, data, reply, 0);
            reply.readException();
            MediaStatus _result = 0 != reply.readInt() ? (MediaStatus) MediaStatus.CREATOR.createFromParcel(reply) : null;
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 10 carries only the token. The empty reply still goes through readException, so a
     * failure inside the service reaches the caller instead of being lost.
     */
    @Override
    public final void savePreferences() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(10, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 11, token only. Like every call here it blocks until the reply arrives, even though
     * nothing beyond the exception header is read.
     */
    @Override
    public final void restorePreferences() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(11, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 16, with no arguments and no result beyond the exception header.
     */
    @Override
    public final void saveLastPlaylist() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(16, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 36. The int is read straight after the exception header, with no presence flag in front
     * of it.
     */
    @Override
    public final int getSavedPlaylistType() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(36, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 22. readString gives null when the service wrote a null string, so callers have to
     * allow for a null name.
     */
    @Override
    public final String getSavedPlaylistName() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(22, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 28, returning a bare int. It is read back here, while setLanguageIndex sends its value
     * under code 51.
     */
    @Override
    public final int getLanguageIndex() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(28, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 24, a bare int. Its setter, setShuffleSetting, writes under code 52.
     */
    @Override
    public final int getShuffleSetting() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(24, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 25, a bare int. Its setter, setRepeatSetting, writes under code 5, so the getter and
     * setter codes are far apart.
     */
    @Override
    public final int getRepeatSetting() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(25, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 59, token only. Nothing is read past the exception header.
     */
    @Override
    public final void clearRetryState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(59, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 60 with an empty request body and an empty reply apart from the exception header.
     */
    @Override
    public final void skipTrack() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(60, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 17, no arguments. Nothing returned tells the caller whether anything happened on the
     * service side.
     */
    @Override
    public final void resumeIfRequested() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(17, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 23, with no arguments and no result.
     */
    @Override
    public final void skipUnlessLast() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(23, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 45. Like the other void calls it still waits for the reply, so errors raised in the
     * service reach the caller.
     */
    @Override
    public final void handleTrackCompletion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(45, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 64. createStringArray reads a length and then each string; it gives null when the
     * service wrote a null array, which goes over as length -1.
     */
    @Override
    public final String[] getLyricLines() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(64, data, reply, 0);
            reply.readException();
            return reply.createStringArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 65. createDoubleArray builds a new array from the reply, or null for a written length
     * of -1.
     */
    @Override
    public final double[] getLyricTimes() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(65, data, reply, 0);
            reply.readException();
            return reply.createDoubleArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 67, returning one string that may be null.
     */
    @Override
    public final String getStoragePath() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(67, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 66. Its counterpart setCardName sends a name under code 68 and gets back a boolean.
     */
    @Override
    public final String getCardName() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(66, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 48, one string in the reply, null allowed.
     */
    @Override
    public final String getCardId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(48, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 71. A null array and an empty array are distinct on the wire, as length -1 and 0, and
     * both can reach the caller.
     */
    @Override
    public final String[] getAllPaths() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(71, data, reply, 0);
            reply.readException();
            return reply.createStringArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 77, returning a string array, or null.
     */
    @Override
    public final String[] getPlaylistNames() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(77, data, reply, 0);
            reply.readException();
            return reply.createStringArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 78. name is written before paths, and the stub must read them in that order. A null
     * paths array goes over as length -1; the int result follows the exception header.
     */
    @Override
    public final int createUserPlaylist(String name, String[] paths) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(name);
            data.writeStringArray(paths);
            this.remote.transact(78, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 63 with two ints, width first then height. The reply carries a presence flag and, when
     * it is set, a Bitmap rebuilt by Bitmap.CREATOR in this process.
     */
    @Override
    public final Bitmap getAlbumArt(int width, int height) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(width);
            data.writeInt(height);
            this.remote.transact(63, data, reply, 0);
            reply.readException();
            Bitmap _result = 0 != reply.readInt() ? (Bitmap) Bitmap.CREATOR.createFromParcel(reply) : null;
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 31 sends no arguments. tracks is only an out parameter: its current contents are never
     * written to the request.
     */
    @Override
    public final PlaylistInfo getPlaylistAndTracks(List tracks) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(31, data, reply, 0);
            reply.readException();
            // The PlaylistInfo comes first in the reply and must be read before the list, because
            // the string list follows it in the same stream.
            PlaylistInfo _result = 0 != reply.readInt() ? (PlaylistInfo) PlaylistInfo.CREATOR.createFromParcel(reply) : null;
            // readStringList reshapes the caller's list to the received strings by overwriting,
            // adding or removing entries. tracks must therefore be a non-null, modifiable list.
            reply.readStringList(tracks);
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 62, with frameId as the only argument. The reply is one string, possibly null.
     */
    @Override
    public final String getTextFrame(String frameId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(frameId);
            this.remote.transact(62, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 3, token only, and a void result.
     */
    @Override
    public final void prepareCurrentFile() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 84 sends index as one int, unchecked on this side; any range check happens beyond this
     * proxy.
     */
    @Override
    public final void openTrackAt(int index) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(index);
            this.remote.transact(84, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 33. When the surface is destroyed, HolderCallback sends a fresh empty GSiSurfaceHolder.
     * That goes over as flag 1 plus the holder's fields, not as the 0 used for null.
     */
    @Override
    public final void setSurface(GSiSurfaceHolder holder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The int flag lets the stub tell null from a present holder: either 1 followed by the
            // holder's own writeToParcel output, or 0 alone.
            if (holder != null) {
                data.writeInt(1);
                holder.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(33, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 1. msc goes over as a binder, so the service can call back into this process through
     * it.
     */
    @Override
    public final void registerCallback(MediaServiceCallback msc) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // A null callback is sent as a null binder instead of failing on this side.
            data.writeStrongBinder(msc != null ? msc.asBinder() : null);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 30 writes key, then list, then where. Reordering any of them would make the stub read
     * the wrong types from the parcel.
     */
    @Override
    public final void enqueue(String key, List list, int where) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(key);
            data.writeStringList(list);
            data.writeInt(where);
            this.remote.transact(30, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 57. The boolean travels as an int, 1 for true and 0 for false.
     */
    @Override
    public final void setMuted(boolean mute) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(mute ? 1 : 0);
            this.remote.transact(57, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 82. The name string comes before the int array, and the reply is decoded so that any
     * non-zero int means true.
     */
    @Override
    public final boolean removeSongsFromPlaylist(String name, int[] songIds) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(name);
            data.writeIntArray(songIds);
            this.remote.transact(82, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 75, with the artist string before the mediaType int. The result is a string array or
     * null.
     */
    @Override
    public final String[] getArtistPaths(String artist, int mediaType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(artist);
            data.writeInt(mediaType);
            this.remote.transact(75, data, reply, 0);
            reply.readException();
            return reply.createStringArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 58 with an empty body. Only the exception header is read back.
     */
    @Override
    public final void open() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(58, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 49 sends the index as one int. openTrackAt sends the same single int under code 84, so
     * only the code tells the two apart.
     */
    @Override
    public final void playTrackAt(int index) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(index);
            this.remote.transact(49, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 2, mirroring registerCallback: msc goes over as its binder, or as a null binder when
     * msc is null.
     */
    @Override
    public final void unregisterCallback(MediaServiceCallback msc) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeStrongBinder(msc != null ? msc.asBinder() : null);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 56. rescan is written as 1 for true and 0 for false.
     */
    @Override
    public final void loadCardTracks(boolean rescan) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(rescan ? 1 : 0);
            this.remote.transact(56, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 68. Returns true for any non-zero int in the reply and false only for 0.
     */
    @Override
    public final boolean setCardName(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(name);
            this.remote.transact(68, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 83, name then paths. The boolean reply is read as an int and compared with 0.
     */
    @Override
    public final boolean addSongsToPlaylist(String name, String[] paths) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(name);
            data.writeStringArray(paths);
            this.remote.transact(83, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 76. Same request layout as getArtistPaths, a string then an int, but under its own
     * code.
     */
    @Override
    public final String[] getAlbumPaths(String album, int mediaType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(album);
            data.writeInt(mediaType);
            this.remote.transact(76, data, reply, 0);
            reply.readException();
            return reply.createStringArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 4, token only. moveToPrevious uses code 8.
     */
    @Override
    public final void moveToNext() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 38 sends positionMs as one int, so positions are capped by the int range: 2147483647 ms
     * is about 24.8 days.
     */
    @Override
    public final void startSeek(int positionMs) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(positionMs);
            this.remote.transact(38, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 70, with path as the only argument; writeString also accepts null.
     */
    @Override
    public final void setCardDriverPath(String path) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(path);
            this.remote.transact(70, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 14. The flag is sent as 1 or 0, the same encoding loadCardTracks uses under code 56.
     */
    @Override
    public final void startLibraryScan(boolean rescan) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(rescan ? 1 : 0);
            this.remote.transact(14, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 8, with no arguments and a void result.
     */
    @Override
    public final void moveToPrevious() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 13. level is sent as given, with no clamping here; getVolumeLevel reads a value back
     * under code 53.
     */
    @Override
    public final void setVolume(int level) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(level);
            this.remote.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 20. true is written as 1 and false as 0.
     */
    @Override
    public final void setSkipForward(boolean forward) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(forward ? 1 : 0);
            this.remote.transact(20, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 79. Sends the name and returns a string array, or null if the service wrote a null
     * array.
     */
    @Override
    public final String[] getPlaylistPaths(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(name);
            this.remote.transact(79, data, reply, 0);
            reply.readException();
            return reply.createStringArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 44, token only and a void result.
     */
    @Override
    public final void togglePlay() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(44, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 9, with the index sent as one int, unchecked on this side.
     */
    @Override
    public final void selectTrack(int index) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(index);
            this.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 21. The flag goes over as an int, 1 when removeCurrentTrack is true and 0 otherwise.
     */
    @Override
    public final void recoverFromError(boolean removeCurrentTrack) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(removeCurrentTrack ? 1 : 0);
            this.remote.transact(21, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 80. createIntArray returns a new int array, or null for a written length of -1.
     * removeSongsFromPlaylist sends an int array under code 82.
     */
    @Override
    public final int[] getPlaylistSongIds(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(name);
            this.remote.transact(80, data, reply, 0);
            reply.readException();
            return reply.createIntArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 46, with no arguments and no result.
     */
    @Override
    public final void pausePlayback() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(46, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 29, with mode as one int. getPlayerMode reads an int back under code 54.
     */
    @Override
    public final void setPlayerMode(int mode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(mode);
            this.remote.transact(29, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 81. Sends the name; a non-zero int in the reply becomes true.
     */
    @Override
    public final boolean deletePlaylist(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(name);
            this.remote.transact(81, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 55, token only.
     */
    @Override
    public final void stopPlayback() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(55, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 40, one int argument. The matching getter, getErrorMessageSetting, uses code 15.
     */
    @Override
    public final void setErrorMessageSetting(int setting) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(setting);
            this.remote.transact(40, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 53. Returns the bare int read after the exception header.
     */
    @Override
    public final int getVolumeLevel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(53, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 51, with languageIndex sent as one int; getLanguageIndex reads under code 28.
     */
    @Override
    public final void setLanguageIndex(int languageIndex) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(languageIndex);
            this.remote.transact(51, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 7, with no arguments and nothing returned.
     */
    @Override
    public final void clearPlayRequest() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 52, with shuffle sent as one int.
     */
    @Override
    public final void setShuffleSetting(int shuffle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(shuffle);
            this.remote.transact(52, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 61, token only.
     */
    @Override
    public final void setPlayRequest() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(61, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 5, with repeat sent as one int.
     */
    @Override
    public final void setRepeatSetting(int repeat) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(repeat);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 19. The boolean is readInt compared with 0, so any non-zero value counts as true.
     */
    @Override
    public final boolean isPlayRequested() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(19, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 72, with mediaType as the one int. The reply is a string array or null.
     */
    @Override
    public final String[] getArtistNames(int mediaType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(mediaType);
            this.remote.transact(72, data, reply, 0);
            reply.readException();
            return reply.createStringArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 35. A boolean decoded from a single int.
     */
    @Override
    public final boolean isSeekable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(35, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 73. Same request layout as getArtistNames, a single mediaType int, under its own code.
     */
    @Override
    public final String[] getAlbumNames(int mediaType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(mediaType);
            this.remote.transact(73, data, reply, 0);
            reply.readException();
            return reply.createStringArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 69, returning one string that may be null.
     */
    @Override
    public final String getScanStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(69, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 74: a mediaType int in, a string array out, with null allowed.
     */
    @Override
    public final String[] getPathsByMediaType(int mediaType) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(mediaType);
            this.remote.transact(74, data, reply, 0);
            reply.readException();
            return reply.createStringArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 34 with an empty body.
     */
    @Override
    public final void resumeProgressTimer() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(34, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 12. orientation is sent as a plain int, unchecked here.
     */
    @Override
    public final void setOrientation(int orientation) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(orientation);
            this.remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 27. One int, read straight after the exception header.
     */
    @Override
    public final int getCurrentPosition() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(27, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 37, with one int result.
     */
    @Override
    public final int getTrackDuration() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(37, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 39. The height getter uses code 26, so the two codes are not adjacent.
     */
    @Override
    public final int getVideoWidth() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(39, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 26, with one int result.
     */
    @Override
    public final int getVideoHeight() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(26, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 47, with one int result.
     */
    @Override
    public final int getTrackIndex() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(47, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 32. A presence flag, then a PlaylistInfo: the same reply shape as getPlaylistAndTracks
     * without the trailing string list.
     */
    @Override
    public final PlaylistInfo getCurrentPlaylist() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(32, data, reply, 0);
            reply.readException();
            PlaylistInfo _result = 0 != reply.readInt() ? (PlaylistInfo) PlaylistInfo.CREATOR.createFromParcel(reply) : null;
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 6, with no arguments. HolderCallback calls this on every surfaceChanged.
     */
    @Override
    public final void updateSurfaceSize() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 18. A non-zero int in the reply means true.
     */
    @Override
    public final boolean isPlaylistEmpty() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(18, data, reply, 0);
            reply.readException();
            return 0 != reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 50, returning a bare int.
     */
    @Override
    public final int getPlayerState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(50, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 54, returning a bare int.
     */
    @Override
    public final int getPlayerMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(54, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 15, returning a bare int; setErrorMessageSetting writes under code 40.
     */
    @Override
    public final int getErrorMessageSetting() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(15, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 85, the highest transaction code in this class, with one int back.
     */
    @Override
    public final int getMusicCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(85, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 41. An int flag, then a MediaStatus only when the flag is non-zero, as in
     * getPreviousItem and getNextItem.
     */
    @Override
    public final MediaStatus getCurrentItem() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(41, data, reply, 0);
            reply.readException();
            MediaStatus _result = 0 != reply.readInt() ? (MediaStatus) MediaStatus.CREATOR.createFromParcel(reply) : null;
            return _result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
