/*
 * Receives binder transactions for the media playback service and, for each method transaction,
 * checks the interface token, reads the arguments from the incoming Parcel in a fixed order, calls
 * the matching abstract IPlaybackService method and writes an exception header plus any result
 * into the reply. A concrete subclass supplies the playback, playlist, library and storage
 * behaviour, and this class only translates between parcel layout and method calls. Client
 * callbacks arrive as binders and are turned into MediaServiceCallback objects before they are
 * registered or unregistered. Transaction numbers and the order of reads and writes must match the
 * calling side exactly, or arguments and results will be misread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.beldarex.common.parcelables.GSiSurfaceHolder;
import com.beldarex.common.parcelables.MediaStatus;
import com.beldarex.common.parcelables.PlaylistInfo;

import java.util.ArrayList;

/**
 * Binder stub that unmarshals incoming IMediaService transactions and
 * dispatches them to the abstract service implementation.
 */
public abstract class MediaServiceStub extends Binder implements IPlaybackService {

    /**
     * Interface token. Every method case passes it to enforceInterface, which throws
     * SecurityException when the token the caller wrote at the start of the parcel differs, and
     * INTERFACE_TRANSACTION returns it as is. The constructor also registers this object under the
     * same string, so changing it changes both the local lookup and what remote callers must send.
     */
    private static final String DESCRIPTOR = "com.beldarex.mediaservice.IMediaService";

    /**
     * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION. onTransact matches them by
     * value, so the order of the cases below has no effect, but each number must equal the one the
     * caller sends for the same method. A renumbered code makes the stub read one method's
     * arguments as another's, and two equal values would not compile because each is a case label.
     */
    private static final int TRANSACTION_registerCallback = 1;
    private static final int TRANSACTION_unregisterCallback = 2;
    private static final int TRANSACTION_prepareCurrentFile = 3;
    private static final int TRANSACTION_moveToNext = 4;
    private static final int TRANSACTION_setRepeatSetting = 5;
    private static final int TRANSACTION_updateSurfaceSize = 6;
    private static final int TRANSACTION_clearPlayRequest = 7;
    private static final int TRANSACTION_moveToPrevious = 8;
    private static final int TRANSACTION_selectTrack = 9;
    private static final int TRANSACTION_savePreferences = 10;
    private static final int TRANSACTION_restorePreferences = 11;
    private static final int TRANSACTION_setOrientation = 12;
    private static final int TRANSACTION_setVolume = 13;
    private static final int TRANSACTION_startLibraryScan = 14;
    private static final int TRANSACTION_getErrorMessageSetting = 15;
    private static final int TRANSACTION_saveLastPlaylist = 16;
    private static final int TRANSACTION_resumeIfRequested = 17;
    private static final int TRANSACTION_isPlaylistEmpty = 18;
    private static final int TRANSACTION_isPlayRequested = 19;
    private static final int TRANSACTION_setSkipForward = 20;
    private static final int TRANSACTION_recoverFromError = 21;
    private static final int TRANSACTION_getSavedPlaylistName = 22;
    private static final int TRANSACTION_skipUnlessLast = 23;
    private static final int TRANSACTION_getShuffleSetting = 24;
    private static final int TRANSACTION_getRepeatSetting = 25;
    private static final int TRANSACTION_getVideoHeight = 26;
    private static final int TRANSACTION_getCurrentPosition = 27;
    private static final int TRANSACTION_getLanguageIndex = 28;
    private static final int TRANSACTION_setPlayerMode = 29;
    private static final int TRANSACTION_enqueue = 30;
    private static final int TRANSACTION_getPlaylistAndTracks = 31;
    private static final int TRANSACTION_getCurrentPlaylist = 32;
    private static final int TRANSACTION_setSurface = 33;
    private static final int TRANSACTION_resumeProgressTimer = 34;
    private static final int TRANSACTION_isSeekable = 35;
    private static final int TRANSACTION_getSavedPlaylistType = 36;
    private static final int TRANSACTION_getTrackDuration = 37;
    private static final int TRANSACTION_startSeek = 38;
    private static final int TRANSACTION_getVideoWidth = 39;
    private static final int TRANSACTION_setErrorMessageSetting = 40;
    private static final int TRANSACTION_getCurrentItem = 41;
    private static final int TRANSACTION_getPreviousItem = 42;
    private static final int TRANSACTION_getNextItem = 43;
    private static final int TRANSACTION_togglePlay = 44;
    private static final int TRANSACTION_handleTrackCompletion = 45;
    private static final int TRANSACTION_pausePlayback = 46;
    private static final int TRANSACTION_getTrackIndex = 47;
    private static final int TRANSACTION_getCardId = 48;
    private static final int TRANSACTION_playTrackAt = 49;
    private static final int TRANSACTION_getPlayerState = 50;
    private static final int TRANSACTION_setLanguageIndex = 51;
    private static final int TRANSACTION_setShuffleSetting = 52;
    private static final int TRANSACTION_getVolumeLevel = 53;
    private static final int TRANSACTION_getPlayerMode = 54;
    private static final int TRANSACTION_stopPlayback = 55;
    private static final int TRANSACTION_loadCardTracks = 56;
    private static final int TRANSACTION_setMuted = 57;
    private static final int TRANSACTION_open = 58;
    private static final int TRANSACTION_clearRetryState = 59;
    private static final int TRANSACTION_skipTrack = 60;
    private static final int TRANSACTION_setPlayRequest = 61;
    private static final int TRANSACTION_getTextFrame = 62;
    private static final int TRANSACTION_getAlbumArt = 63;
    private static final int TRANSACTION_getLyricLines = 64;
    private static final int TRANSACTION_getLyricTimes = 65;
    private static final int TRANSACTION_getCardName = 66;
    private static final int TRANSACTION_getStoragePath = 67;
    private static final int TRANSACTION_setCardName = 68;
    private static final int TRANSACTION_getScanStatus = 69;
    private static final int TRANSACTION_setCardDriverPath = 70;
    private static final int TRANSACTION_getAllPaths = 71;
    private static final int TRANSACTION_getArtistNames = 72;
    private static final int TRANSACTION_getAlbumNames = 73;
    private static final int TRANSACTION_getPathsByMediaType = 74;
    private static final int TRANSACTION_getArtistPaths = 75;
    private static final int TRANSACTION_getAlbumPaths = 76;
    private static final int TRANSACTION_getPlaylistNames = 77;
    private static final int TRANSACTION_createUserPlaylist = 78;
    private static final int TRANSACTION_getPlaylistPaths = 79;
    private static final int TRANSACTION_getPlaylistSongIds = 80;
    private static final int TRANSACTION_deletePlaylist = 81;
    private static final int TRANSACTION_removeSongsFromPlaylist = 82;
    private static final int TRANSACTION_addSongsToPlaylist = 83;
    private static final int TRANSACTION_openTrackAt = 84;
    /**
     * Highest code in use. Codes 1 through 85 each have a case in onTransact, and any other value
     * falls through to Binder.onTransact.
     */
    private static final int TRANSACTION_getMusicCount = 85;

    /**
     * attachInterface records this object as the local owner of the descriptor, so a
     * queryLocalInterface lookup with that descriptor inside this process returns this instance
     * and a caller there can use it without a proxy.
     */
    public MediaServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        // The stub is its own binder, so no separate IBinder object exists to hand out.
        return this;
    }

    /**
     * Each case returns true to mark the code as handled. Replies put writeNoException first and
     * the result after it, because the calling side reads the exception header before the value.
     * writeNoException runs only after the implementation returns, so an exception thrown by the
     * implementation leaves the reply without it and propagates out of onTransact.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
        // The binder framework's descriptor query carries no interface token, so enforceInterface
        // is not called, and the reply is the bare string with no exception header in front of it.
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }

        case TRANSACTION_registerCallback: {
            data.enforceInterface(DESCRIPTOR);
            // readStrongBinder gives null when the client passed no callback, and that null is
            // handed to registerCallback as is instead of being rejected here.
            IBinder binder = data.readStrongBinder();
            MediaServiceCallback callback;
            if (binder == null) {
                callback = null;
            } else {
                // Use the local callback directly, otherwise wrap the remote binder
                IInterface iin = binder.queryLocalInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                // The string passed to queryLocalInterface is the callback's own token, distinct
                // from DESCRIPTOR. It has to match the token the callback binder was attached
                // with, otherwise even a callback in this process gets wrapped in a proxy.
                callback = iin != null && iin instanceof MediaServiceCallback
                        ? (MediaServiceCallback) iin : new MediaServiceCallbackProxy(binder);
            }
            registerCallback(callback);
            reply.writeNoException();
            return true;
        }

        // Decodes the binder exactly as the registerCallback case does and differs only in the
        // method it calls.
        case TRANSACTION_unregisterCallback: {
            data.enforceInterface(DESCRIPTOR);
            IBinder binder = data.readStrongBinder();
            MediaServiceCallback callback;
            if (binder == null) {
                callback = null;
            } else {
                IInterface iin = binder.queryLocalInterface("com.beldarex.mediaservice.IMediaServiceCallback");
                callback = iin != null && iin instanceof MediaServiceCallback
                        ? (MediaServiceCallback) iin : new MediaServiceCallbackProxy(binder);
            }
            // For a remote client each transaction builds a new MediaServiceCallbackProxy, so the
            // object passed here is not the same instance that registerCallback received for that
            // client; matching the two cannot rest on the identity of the wrapper.
            unregisterCallback(callback);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_prepareCurrentFile: {
            data.enforceInterface(DESCRIPTOR);
            prepareCurrentFile();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_moveToNext: {
            data.enforceInterface(DESCRIPTOR);
            moveToNext();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setSurface: {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            GSiSurfaceHolder _arg1 = null;
            // A leading int flag says whether a surface holder follows. For 0 the argument stays
            // null and nothing more is read, and for any other value, such as 1, CREATOR reads the
            // holder from the rest of the parcel.
            if (_arg0 != 0) {
                _arg1 = GSiSurfaceHolder.CREATOR.createFromParcel(data);
            }
            setSurface(_arg1);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_updateSurfaceSize: {
            data.enforceInterface(DESCRIPTOR);
            updateSurfaceSize();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_clearPlayRequest: {
            data.enforceInterface(DESCRIPTOR);
            clearPlayRequest();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_moveToPrevious: {
            data.enforceInterface(DESCRIPTOR);
            moveToPrevious();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_savePreferences: {
            data.enforceInterface(DESCRIPTOR);
            savePreferences();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_restorePreferences: {
            data.enforceInterface(DESCRIPTOR);
            restorePreferences();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_saveLastPlaylist: {
            data.enforceInterface(DESCRIPTOR);
            saveLastPlaylist();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_resumeIfRequested: {
            data.enforceInterface(DESCRIPTOR);
            resumeIfRequested();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_skipUnlessLast: {
            data.enforceInterface(DESCRIPTOR);
            skipUnlessLast();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setRepeatSetting: {
            data.enforceInterface(DESCRIPTOR);
            // The int is forwarded without a range check, as in the other int setters below, so
            // any value the caller writes reaches the implementation.
            setRepeatSetting(data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_resumeProgressTimer: {
            data.enforceInterface(DESCRIPTOR);
            resumeProgressTimer();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_togglePlay: {
            data.enforceInterface(DESCRIPTOR);
            togglePlay();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_selectTrack: {
            data.enforceInterface(DESCRIPTOR);
            selectTrack(data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_startLibraryScan: {
            data.enforceInterface(DESCRIPTOR);
            // Booleans travel as ints: 0 becomes false and any other value true, so a caller that
            // writes 1, 2 or -1 starts a scan with a true argument.
            startLibraryScan(0 != data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setSkipForward: {
            data.enforceInterface(DESCRIPTOR);
            // Same int-to-boolean decoding as startLibraryScan: only 0 means false.
            setSkipForward(0 != data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_recoverFromError: {
            data.enforceInterface(DESCRIPTOR);
            recoverFromError(0 != data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setOrientation: {
            data.enforceInterface(DESCRIPTOR);
            setOrientation(data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setVolume: {
            data.enforceInterface(DESCRIPTOR);
            setVolume(data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setPlayerMode: {
            data.enforceInterface(DESCRIPTOR);
            setPlayerMode(data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_startSeek: {
            data.enforceInterface(DESCRIPTOR);
            // The seek target is a 32-bit int, which fits the int returned by getCurrentPosition
            // but not the long positions reported through MediaServiceCallback.
            startSeek(data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setErrorMessageSetting: {
            data.enforceInterface(DESCRIPTOR);
            setErrorMessageSetting(data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_playTrackAt: {
            data.enforceInterface(DESCRIPTOR);
            playTrackAt(data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_loadCardTracks: {
            data.enforceInterface(DESCRIPTOR);
            // Nonzero means true here too, so any value other than 0 passes true to
            // loadCardTracks.
            loadCardTracks(0 != data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setLanguageIndex: {
            data.enforceInterface(DESCRIPTOR);
            setLanguageIndex(data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setMuted: {
            data.enforceInterface(DESCRIPTOR);
            // setMuted gets false only for 0; every other int mutes.
            setMuted(0 != data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setCardName: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            // readString yields null when the sender wrote a null string, so setCardName and the
            // other string-taking methods may receive null.
            _arg0 = data.readString();
            boolean _result = setCardName(_arg0);
            reply.writeNoException();
            // The boolean result goes back as 1 or 0 after the exception header, so the caller
            // reads the header first and then this int.
            reply.writeInt((_result) ? (1) : (0));
            return true;
        }

        case TRANSACTION_addSongsToPlaylist: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            String[] _arg1;
            _arg0 = data.readString();
            // createStringArray returns null when the sender wrote a null array, so
            // addSongsToPlaylist may get a null array as well as a null name.
            _arg1 = data.createStringArray();
            boolean _result = addSongsToPlaylist(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt((_result) ? (1) : (0));
            return true;
        }

        case TRANSACTION_handleTrackCompletion: {
            data.enforceInterface(DESCRIPTOR);
            handleTrackCompletion();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_pausePlayback: {
            data.enforceInterface(DESCRIPTOR);
            pausePlayback();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_stopPlayback: {
            data.enforceInterface(DESCRIPTOR);
            stopPlayback();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_enqueue: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            ArrayList<String> _arg1;
            int _arg2;
            _arg0 = data.readString();
            // createStringArrayList yields null for a list the sender wrote as null, so enqueue
            // can receive a null list. The three values are read in the order string, list, int,
            // which the caller must write in the same order.
            _arg1 = data.createStringArrayList();
            _arg2 = data.readInt();
            enqueue(_arg0, _arg1, _arg2);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_getPlaylistAndTracks: {
            data.enforceInterface(DESCRIPTOR);
            // Out parameter: filled by the implementation and written back after the result
            ArrayList<String> _arg0;
            // The client sends nothing for this list. A fresh empty list is created on every call,
            // and whatever getPlaylistAndTracks adds to it is returned.
            _arg0 = new ArrayList<String>();
            PlaylistInfo _result = getPlaylistAndTracks(_arg0);
            reply.writeNoException();
            // The reply is the exception header, a presence flag of 1 or 0, the PlaylistInfo only
            // when the flag is 1, and then the string list, which is written even when the result
            // is null.
            if ((_result != null)) {
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE marks this write as a method's return value, which
                // a Parcelable implementation may take as a cue to release resources it holds.
                _result.writeToParcel(reply,
                        android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            reply.writeStringList(_arg0);
            return true;
        }

        case TRANSACTION_getCurrentPlaylist: {
            data.enforceInterface(DESCRIPTOR);
            PlaylistInfo _result = getCurrentPlaylist();
            reply.writeNoException();
            // A null PlaylistInfo is sent as a single 0 flag, so the caller gets null back and not
            // an empty object.
            if ((_result != null)) {
                reply.writeInt(1);
                _result.writeToParcel(reply,
                        android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        case TRANSACTION_getErrorMessageSetting: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getErrorMessageSetting();
            reply.writeNoException();
            // Int results are written straight after the exception header with no presence flag,
            // so an int getter has no way to signal "no value" other than through the value
            // itself.
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getMusicCount: {
            data.enforceInterface(DESCRIPTOR);
            // getMusicCount has the highest code, 85, yet its case sits near the top; where a case
            // is placed in the switch does not matter.
            int _result = getMusicCount();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getShuffleSetting: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getShuffleSetting();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getRepeatSetting: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getRepeatSetting();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getSavedPlaylistName: {
            data.enforceInterface(DESCRIPTOR);
            String _result = getSavedPlaylistName();
            reply.writeNoException();
            // writeString accepts null, so a null name reaches the caller as null.
            reply.writeString(_result);
            return true;
        }

        case TRANSACTION_getAlbumArt: {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            int _arg1;
            // The two ints are read in the order the caller wrote them and become the first and
            // second arguments; reading them the other way round would swap them with no error
            // reported.
            _arg0 = data.readInt();
            _arg1 = data.readInt();
            Bitmap _result = getAlbumArt(_arg0, _arg1);
            reply.writeNoException();
            // A null Bitmap is sent as flag 0 alone; otherwise flag 1 is followed by the bitmap's
            // own writeToParcel output.
            if ((_result != null)) {
                reply.writeInt(1);
                _result.writeToParcel(reply,
                        android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        case TRANSACTION_getLyricLines: {
            data.enforceInterface(DESCRIPTOR);
            String[] _result = getLyricLines();
            reply.writeNoException();
            // writeStringArray writes a length of -1 for a null array, so a null result reaches
            // the caller as null rather than as an empty array.
            reply.writeStringArray(_result);
            return true;
        }

        case TRANSACTION_getAllPaths: {
            data.enforceInterface(DESCRIPTOR);
            java.lang.String[] _result = getAllPaths();
            reply.writeNoException();
            reply.writeStringArray(_result);
            return true;
        }

        case TRANSACTION_getArtistNames: {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            // The int argument is forwarded unchanged, and its meaning is left to getArtistNames,
            // as in getAlbumNames and getPathsByMediaType below.
            _arg0 = data.readInt();
            String[] _result = getArtistNames(_arg0);
            reply.writeNoException();
            reply.writeStringArray(_result);
            return true;
        }

        case TRANSACTION_getAlbumNames: {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            java.lang.String[] _result = getAlbumNames(_arg0);
            reply.writeNoException();
            reply.writeStringArray(_result);
            return true;
        }

        case TRANSACTION_getPathsByMediaType: {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            String[] _result = getPathsByMediaType(_arg0);
            reply.writeNoException();
            reply.writeStringArray(_result);
            return true;
        }

        case TRANSACTION_getArtistPaths: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            int _arg1;
            // The name is read before the int, the same order getAlbumPaths uses. The name may be
            // null when the sender wrote a null string.
            _arg0 = data.readString();
            _arg1 = data.readInt();
            java.lang.String[] _result = getArtistPaths(_arg0, _arg1);
            reply.writeNoException();
            reply.writeStringArray(_result);
            return true;
        }

        // Playlists are addressed by a name string, as in getPlaylistSongIds, deletePlaylist,
        // addSongsToPlaylist and removeSongsFromPlaylist.
        case TRANSACTION_getPlaylistPaths: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            java.lang.String[] _result = getPlaylistPaths(_arg0);
            reply.writeNoException();
            reply.writeStringArray(_result);
            return true;
        }

        case TRANSACTION_getPlaylistSongIds: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            int[] _result = getPlaylistSongIds(_arg0);
            reply.writeNoException();
            // writeIntArray also encodes null as length -1, so a null id array reaches the caller
            // as null.
            reply.writeIntArray(_result);
            return true;
        }

        case TRANSACTION_createUserPlaylist: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            String[] _arg1;
            _arg0 = data.readString();
            // The array may be null here just as in addSongsToPlaylist, and createUserPlaylist's int
            // result is passed back unchanged.
            _arg1 = data.createStringArray();
            int _result = createUserPlaylist(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getAlbumPaths: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            int _arg1;
            _arg0 = data.readString();
            _arg1 = data.readInt();
            java.lang.String[] _result = getAlbumPaths(_arg0, _arg1);
            reply.writeNoException();
            reply.writeStringArray(_result);
            return true;
        }

        case TRANSACTION_getTextFrame: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            // The key is passed unchecked and may be null, and a null result goes back as a null
            // string.
            String _result = getTextFrame(_arg0);
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }

        case TRANSACTION_isPlaylistEmpty: {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = isPlaylistEmpty();
            reply.writeNoException();
            // isPlaylistEmpty, isPlayRequested and isSeekable each answer with 1 for true and 0
            // for false after the exception header.
            reply.writeInt((_result) ? (1) : (0));
            return true;
        }

        case TRANSACTION_isPlayRequested: {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = isPlayRequested();
            reply.writeNoException();
            reply.writeInt((_result) ? (1) : (0));
            return true;
        }

        case TRANSACTION_isSeekable: {
            data.enforceInterface(DESCRIPTOR);
            boolean _result = isSeekable();
            reply.writeNoException();
            reply.writeInt((_result) ? (1) : (0));
            return true;
        }

        case TRANSACTION_getVideoHeight: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getVideoHeight();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getCurrentPosition: {
            data.enforceInterface(DESCRIPTOR);
            // The position goes back as an int, so it cannot exceed Integer.MAX_VALUE through this
            // transaction.
            int _result = getCurrentPosition();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getLanguageIndex: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getLanguageIndex();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getSavedPlaylistType: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getSavedPlaylistType();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getTrackDuration: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getTrackDuration();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getVideoWidth: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getVideoWidth();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getLyricTimes: {
            data.enforceInterface(DESCRIPTOR);
            double[] _result = getLyricTimes();
            reply.writeNoException();
            // getLyricLines and getLyricTimes are separate transactions, so nothing here keeps the
            // two arrays the same length or taken from the same moment. A null times array is
            // written as length -1.
            reply.writeDoubleArray(_result);
            return true;
        }

        case TRANSACTION_getTrackIndex: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getTrackIndex();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getPlayerState: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getPlayerState();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getVolumeLevel: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getVolumeLevel();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getCurrentItem: {
            data.enforceInterface(DESCRIPTOR);
            MediaStatus _result = getCurrentItem();
            reply.writeNoException();
            // getCurrentItem, getPreviousItem and getNextItem send a MediaStatus the same way:
            // flag 1 followed by the object, or flag 0 alone for null.
            if ((_result != null)) {
                reply.writeInt(1);
                _result.writeToParcel(reply,
                        android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        case TRANSACTION_getPlaylistNames: {
            data.enforceInterface(DESCRIPTOR);
            java.lang.String[] _result = getPlaylistNames();
            reply.writeNoException();
            reply.writeStringArray(_result);
            return true;
        }

        case TRANSACTION_getCardId: {
            data.enforceInterface(DESCRIPTOR);
            String _result = getCardId();
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }

        case TRANSACTION_getCardName: {
            data.enforceInterface(DESCRIPTOR);
            String _result = getCardName();
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }

        case TRANSACTION_getStoragePath: {
            data.enforceInterface(DESCRIPTOR);
            String _result = getStoragePath();
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }

        case TRANSACTION_getPreviousItem: {
            data.enforceInterface(DESCRIPTOR);
            // Same presence-flag layout as getCurrentItem.
            MediaStatus _result = getPreviousItem();
            reply.writeNoException();
            if ((_result != null)) {
                reply.writeInt(1);
                _result.writeToParcel(reply,
                        android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        case TRANSACTION_getNextItem: {
            data.enforceInterface(DESCRIPTOR);
            // Same presence-flag layout as getCurrentItem; a null next item is sent as a lone 0.
            MediaStatus _result = getNextItem();
            reply.writeNoException();
            if ((_result != null)) {
                reply.writeInt(1);
                _result.writeToParcel(reply,
                        android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        case TRANSACTION_setCardDriverPath: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            // The path may be null, and since setCardDriverPath returns nothing, only the
            // exception header is written.
            setCardDriverPath(_arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_getPlayerMode: {
            data.enforceInterface(DESCRIPTOR);
            int _result = getPlayerMode();
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }

        case TRANSACTION_getScanStatus: {
            data.enforceInterface(DESCRIPTOR);
            String _result = getScanStatus();
            reply.writeNoException();
            // The status string may be null, which writeString passes back as null.
            reply.writeString(_result);
            return true;
        }

        case TRANSACTION_setShuffleSetting: {
            data.enforceInterface(DESCRIPTOR);
            // The mode is an int forwarded unchecked, matching the int that getShuffleSetting
            // returns under code 24.
            setShuffleSetting(data.readInt());
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_open: {
            data.enforceInterface(DESCRIPTOR);
            // open takes no arguments, so only the interface token is checked before the call.
            open();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_clearRetryState: {
            data.enforceInterface(DESCRIPTOR);
            clearRetryState();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_skipTrack: {
            data.enforceInterface(DESCRIPTOR);
            skipTrack();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_setPlayRequest: {
            data.enforceInterface(DESCRIPTOR);
            setPlayRequest();
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_deletePlaylist: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            _arg0 = data.readString();
            boolean _result = deletePlaylist(_arg0);
            reply.writeNoException();
            // deletePlaylist's result is encoded as 1 or 0 like the other boolean replies.
            reply.writeInt((_result) ? (1) : (0));
            return true;
        }

        case TRANSACTION_removeSongsFromPlaylist: {
            data.enforceInterface(DESCRIPTOR);
            String _arg0;
            int[] _arg1;
            _arg0 = data.readString();
            // createIntArray returns null for an array sent as null, so removeSongsFromPlaylist
            // can receive null ids. The ids are ints, the same type getPlaylistSongIds returns.
            _arg1 = data.createIntArray();
            boolean _result = removeSongsFromPlaylist(_arg0, _arg1);
            reply.writeNoException();
            reply.writeInt((_result) ? (1) : (0));
            return true;
        }

        case TRANSACTION_openTrackAt: {
            data.enforceInterface(DESCRIPTOR);
            // The track number is forwarded unchecked. Out-of-range values are left to
            // openTrackAt.
            openTrackAt(data.readInt());
            reply.writeNoException();
            return true;
        }
        }
        // Codes without a case go to Binder.onTransact, which returns false for codes it does not
        // handle, so the caller learns that the transaction was not processed.
        return super.onTransact(code, data, reply, flags);
    }
}
