/*
 * Declares the remote interface a client uses to drive the playback service: library queries,
 * playlist editing, transport control, settings and status reads. It extends IInterface, so an
 * implementation can be handed across a Binder boundary. Every method declares RemoteException, so
 * each call site must handle a failed or dead remote. Callers follow changes either by polling
 * getters such as getCurrentPosition or by registering a MediaServiceCallback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.beldarex.common.parcelables.GSiSurfaceHolder;
import com.beldarex.common.parcelables.MediaStatus;
import com.beldarex.common.parcelables.PlaylistInfo;

import java.util.List;

public interface IPlaybackService extends IInterface {

	/**
	 * getPreviousItem, getNextItem and getCurrentItem share the MediaStatus return type, so one
	 * reader can handle all three.
	 */
	MediaStatus		getPreviousItem() throws RemoteException;
	MediaStatus		getNextItem() throws RemoteException;
	void			savePreferences() throws RemoteException;
	void			restorePreferences() throws RemoteException;
	void			saveLastPlaylist() throws RemoteException;
	int				getSavedPlaylistType() throws RemoteException;
	String			getSavedPlaylistName() throws RemoteException;
	int				getLanguageIndex() throws RemoteException;
	int				getShuffleSetting() throws RemoteException;
	int				getRepeatSetting() throws RemoteException;
	void			clearRetryState() throws RemoteException;
	void			skipTrack() throws RemoteException;
	void			resumeIfRequested() throws RemoteException;
	void			skipUnlessLast() throws RemoteException;
	void			handleTrackCompletion() throws RemoteException;
	/**
	 * The two arrays come back from separate calls with no declared link, so a caller pairing
	 * lines with times should check both lengths first.
	 */
	String[]		getLyricLines() throws RemoteException;
	double[]		getLyricTimes() throws RemoteException;
	String			getStoragePath() throws RemoteException;
	
	String			getCardName() throws RemoteException;
	String			getCardId() throws RemoteException;
	
	/**
	 * Path arrays are the common currency of the library calls; createUserPlaylist and
	 * addSongsToPlaylist take them back as input.
	 */
	String[] 		getAllPaths() throws RemoteException;
	String[] 		getPlaylistNames() throws RemoteException;
	
	/**
	 * Returns an int, unlike the boolean results of addSongsToPlaylist, removeSongsFromPlaylist
	 * and deletePlaylist, so its result needs separate handling.
	 */
	int				createUserPlaylist(String name, String[] paths) throws RemoteException;
	/**
	 * The only member returning a Bitmap; the client chooses width and height on each call.
	 */
	Bitmap			getAlbumArt(int width, int height) throws RemoteException;
	PlaylistInfo	getPlaylistAndTracks(List tracks) throws RemoteException;
	String			getTextFrame(String frameId) throws RemoteException;
	void			prepareCurrentFile() throws RemoteException;
	void			openTrackAt(int index) throws RemoteException;
	void			setSurface(GSiSurfaceHolder holder) throws RemoteException;
	/**
	 * registerCallback and unregisterCallback take the same MediaServiceCallback type, so a client
	 * keeps its instance to pass to both.
	 */
	void			registerCallback(MediaServiceCallback msc) throws RemoteException;
	void			enqueue(String key, List list, int where) throws RemoteException;
	void			setMuted(boolean mute) throws RemoteException;
	/**
	 * Songs are removed by int id but added by path, so a caller builds the removal array from
	 * getPlaylistSongIds.
	 */
	boolean			removeSongsFromPlaylist(String name, int[] songIds) throws RemoteException;
	String[]		getArtistPaths(String artist, int mediaType) throws RemoteException;
	void			open() throws RemoteException;
	void			playTrackAt(int index) throws RemoteException;
	void			unregisterCallback(MediaServiceCallback msc) throws RemoteException;
	void			loadCardTracks(boolean rescan) throws RemoteException;
	boolean			setCardName(String name) throws RemoteException;
	boolean			addSongsToPlaylist(String name, String[] paths) throws RemoteException;
	String[]		getAlbumPaths(String album, int mediaType) throws RemoteException;
	
	void			moveToNext() throws RemoteException;
	/**
	 * startSeek names its argument in milliseconds, while getCurrentPosition and getTrackDuration
	 * return plain ints with no stated unit.
	 */
	void			startSeek(int positionMs) throws RemoteException;
	void			setCardDriverPath(String path) throws RemoteException;
	void			startLibraryScan(boolean rescan) throws RemoteException;
	void			moveToPrevious() throws RemoteException;
	void			setVolume(int level) throws RemoteException;
	void			setSkipForward(boolean forward) throws RemoteException;
	String[]		getPlaylistPaths(String name) throws RemoteException;
	void			togglePlay() throws RemoteException;
	void			selectTrack(int index) throws RemoteException;
	void			recoverFromError(boolean removeCurrentTrack) throws RemoteException;
	int[]			getPlaylistSongIds(String name) throws RemoteException;
	void			pausePlayback() throws RemoteException;
	void			setPlayerMode(int mode) throws RemoteException;
	boolean			deletePlaylist(String name) throws RemoteException;
	void			stopPlayback() throws RemoteException;
	void			setErrorMessageSetting(int setting) throws RemoteException;
	int				getVolumeLevel() throws RemoteException;
	void			setLanguageIndex(int languageIndex) throws RemoteException;
	void			clearPlayRequest() throws RemoteException;
	void			setShuffleSetting(int shuffle) throws RemoteException;
	void			setPlayRequest() throws RemoteException;
	void			setRepeatSetting(int repeat) throws RemoteException;
	boolean			isPlayRequested() throws RemoteException;
	/**
	 * The int mediaType here matches getAlbumNames, getArtistPaths, getAlbumPaths and
	 * getPathsByMediaType, so one value filters names and paths alike.
	 */
	String[]		getArtistNames(int mediaType) throws RemoteException;
	boolean			isSeekable() throws RemoteException;
	String[]		getAlbumNames(int mediaType) throws RemoteException;
	String			getScanStatus() throws RemoteException;
	String[]		getPathsByMediaType(int mediaType) throws RemoteException;
	void			resumeProgressTimer() throws RemoteException;
	void			setOrientation(int orientation) throws RemoteException;
	/**
	 * Position, duration, video size and index are separate calls, so values read one after
	 * another can come from different moments.
	 */
	int 			getCurrentPosition() throws RemoteException;
	int				getTrackDuration() throws RemoteException;
	int				getVideoWidth() throws RemoteException;
	int				getVideoHeight() throws RemoteException;
	int				getTrackIndex() throws RemoteException;
	PlaylistInfo	getCurrentPlaylist() throws RemoteException;
	void			updateSurfaceSize() throws RemoteException;
	boolean			isPlaylistEmpty() throws RemoteException;
	int				getPlayerState() throws RemoteException;
	int				getPlayerMode() throws RemoteException;
	int				getErrorMessageSetting() throws RemoteException;
	int				getMusicCount() throws RemoteException;
	
	MediaStatus		getCurrentItem() throws RemoteException;
}
