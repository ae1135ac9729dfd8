package unnamed;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.beldarex.common.parcelables.GSiSurfaceHolder;
import com.beldarex.common.parcelables.MediaStatus;
import com.beldarex.common.parcelables.PlaylistInfo;

import java.util.List;

/**
 * Binder interface to the playback service; every call can throw RemoteException when the remote
 * process is gone, so callers must handle it.
 */
public interface IPlaybackService extends IInterface {

	MediaStatus		getMediaStatus() throws RemoteException;
	MediaStatus		getPlayerStatus() throws RemoteException;
	void			play() throws RemoteException;
	void			pause() throws RemoteException;
	void			stop() throws RemoteException;
	int				getPosition() throws RemoteException;
	String			getCurrentTitle() throws RemoteException;
	int				getDuration() throws RemoteException;
	int				getCurrentIndex() throws RemoteException;
	int				getPlaylistSize() throws RemoteException;
	void			next() throws RemoteException;
	void			previous() throws RemoteException;
	void			seekForward() throws RemoteException;
	void			seekBackward() throws RemoteException;
	void			clearPlaylist() throws RemoteException;
	String[]		getSongTitles() throws RemoteException;
	double[]		getEqualizerBands() throws RemoteException;
	String			getArtist() throws RemoteException;
	
	String			getAlbum() throws RemoteException;
	String			getTitle() throws RemoteException;
	
	String[] 		getArtists() throws RemoteException;
	String[] 		getAlbums() throws RemoteException;
	
	int				findIndex(String field, String[] playlist) throws RemoteException;
	Bitmap			getAlbumArt(int width, int height) throws RemoteException;
	PlaylistInfo	createPlaylist(List list) throws RemoteException;
	String			resolveName(String title) throws RemoteException;
	void			refresh() throws RemoteException;
	void			seekTo(int pos) throws RemoteException;
	void			setSurface(GSiSurfaceHolder holder) throws RemoteException;
	void			registerCallback(MediaServiceCallback msc) throws RemoteException;
	void			enqueue(String key, List list, int where) throws RemoteException;
	void			setRepeat(boolean repeat) throws RemoteException;
	boolean			getSongIds(String key, int[] ids) throws RemoteException;
	String[]		getFieldValues(String key, int where) throws RemoteException;
	void			open() throws RemoteException;
	void			setShuffleMode(int mode) throws RemoteException;
	void			unregisterCallback(MediaServiceCallback msc) throws RemoteException;
	void			setShuffle(boolean enable) throws RemoteException;
	boolean			deleteSong(String key) throws RemoteException;
	boolean			removeSongs(String key, String[] ids) throws RemoteException;
	String[]		queryStrings(String key, int query) throws RemoteException;
	
	void			prepare() throws RemoteException;
	void			setEqualizerPreset(int preset) throws RemoteException;
	void			setPlaylist(String playlist) throws RemoteException;
	void			setMute(boolean enable) throws RemoteException;
	void			rewindTrack() throws RemoteException;
	void			setVolume(int level) throws RemoteException;
	void			setAutoPlay(boolean autoplay) throws RemoteException;
	String[]		getGenres(String artist) throws RemoteException;
	void			reload() throws RemoteException;
	void			setSpeed(int speed) throws RemoteException;
	void			setScrobble(boolean enable) throws RemoteException;
	int[]			getSongIndexes(String key) throws RemoteException;
	void			clearQueue() throws RemoteException;
	void			setBalance(int balance) throws RemoteException;
	boolean			isFavorite(String key) throws RemoteException;
	void			flushQueue() throws RemoteException;
	void			setBand(int index) throws RemoteException;
	int				getRepeatMode() throws RemoteException;
	void			setRepeatMode(int mode) throws RemoteException;
	void			resetPlayer() throws RemoteException;
	void			setSleepTimerValue(int value) throws RemoteException;
	void			saveState() throws RemoteException;
	void			setCrossfadeDuration(int duration) throws RemoteException;
	boolean			isPlaying() throws RemoteException;
	String[]		getArtistsAt(int index) throws RemoteException;
	boolean			isShuffling() throws RemoteException;
	String[]		getAlbumsAt(int index) throws RemoteException;
	String			getPlaylistName() throws RemoteException;
	String[]		getTitlesAt(int index) throws RemoteException;
	void			updateLibrary() throws RemoteException;
	void			setSleepTimer(int timer) throws RemoteException;
	int 			getPlayState() throws RemoteException;
	int				getVolume() throws RemoteException;
	int				getBalance() throws RemoteException;
	int				getShuffleState() throws RemoteException;
	int				getEqualizerState() throws RemoteException;
	PlaylistInfo	getCurrentPlaylist() throws RemoteException;
	void			releasePlayer() throws RemoteException;
	boolean			isStopped() throws RemoteException;
	int				getBufferedPercent() throws RemoteException;
	int				getAudioSession() throws RemoteException;
	int				getSongCount() throws RemoteException;
	int				getMusicCount() throws RemoteException;
	
	MediaStatus		getStatusSnapshot() throws RemoteException;
}
