/*
 * Implements the player's remote command set against one MediaService, reading and changing its
 * fields directly and keeping no playback state of its own. Navigation uses structures built by
 * enqueue() and setShuffleSetting(): the track path list, the trackPlayable flags, and the inverse
 * arrays trackOrder and trackSlots. From these, getNextItem() and getPreviousItem() compute
 * neighbours that moveToNext(), moveToPrevious(), skipTrack() and recoverFromError() act on.
 * Playback moves through numbered states: open() sets state 1 and hands non-movie files to
 * prepareCurrentFile(), movies wait for setSurface(), togglePlay() starts, pauses or resumes from
 * states 0, 2, 3 and 4, and stopPlayback() tears the player down and returns to 0. Settings
 * persist through SharedPreferences, and savePreferences() writes only after restorePreferences()
 * has run. Playlist and library queries go to service.settings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceHolder;

import com.beldarex.common.GSiDataSource;
import com.beldarex.common.parcelables.GSiSurfaceHolder;
import com.beldarex.common.parcelables.MediaStatus;
import com.beldarex.common.parcelables.PlaylistInfo;
import com.beldarex.gsiplayernl.R;
import com.beldarex.mediaservice.MediaService;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Handles MediaService commands by reading and writing the service's fields directly. Play order
 * uses two arrays: trackOrder maps a play-order slot to a track index, and trackSlots maps a
 * track index back to its slot.
 */
public final class ServicePlayerCommands extends MediaServiceStub {

    /**
     * The shared service every command reads and mutates; callers in other threads or tasks see
     * the same fields.
     */
    final MediaService service;

    /**
     * Used only to sort an unscanned list in loadCardTracks().
     */
    private final Comparator comparator = new PlaylistFileComparator(this);

	/**
	 * Binds the commands to a single service instance; nothing else is initialised here.
	 */
	public ServicePlayerCommands(MediaService aService) {
		super();
		service = aService;
	}

	/**
	 * Returns the track one play-order slot before the current one, or an empty snapshot when any
	 * order array or the list is null or trackIndex is outside the list. With repeat 3 it stops at
	 * slot 0 and returns the current track again, which moveToPrevious() reads as having no
	 * previous track. Other repeat values wrap: with 5 tracks, slot 0 becomes (5 + 0 - 1) % 5 = 4.
	 */
	@Override
	public MediaStatus getPreviousItem() {
		MediaStatus snapshot = new MediaStatus();
		if(service.trackSlots == null)
			return snapshot;

		if(service.trackOrder == null)
			return snapshot;

		if(service.trackPlayable == null)
			return snapshot;

		if(service.tracks == null)
			return snapshot;

		int destinationOrderIndex = 0;
		// A trackIndex past the end of trackSlots falls back to slot 0.
		if(service.trackSlots.length > service.trackIndex)
			destinationOrderIndex = service.trackSlots[service.trackIndex];

		if(service.trackIndex < 0 || service.trackIndex >= service.tracks.size())
			return snapshot;

		if(getRepeatSetting() == 3) {
			if(destinationOrderIndex > 0)
				--destinationOrderIndex;
		} else {
			destinationOrderIndex = (service.tracks.size() + destinationOrderIndex - 1)%service.tracks.size();
		}
		// The slot is turned back into a track index through trackOrder, so playable and title
		// describe that track, not the slot.
		snapshot.position = service.trackOrder[destinationOrderIndex];
		snapshot.playable = service.trackPlayable[snapshot.position];
		snapshot.title = (String) service.tracks.get(snapshot.position);
		return snapshot;
	}

	/**
	 * Mirror of getPreviousItem() one slot forward. With repeat 3 the slot stays at the last one
	 * (size - 1), so the current track comes back unchanged. Other repeat values wrap: with 5
	 * tracks, slot 4 becomes 5 % 5 = 0.
	 */
	@Override
	public MediaStatus getNextItem() {
		MediaStatus snapshot = new MediaStatus();
		if(service.trackSlots == null)
			return snapshot;

		if(service.trackOrder == null)
			return snapshot;

		if(service.trackPlayable == null)
			return snapshot;

		if(service.tracks == null)
			return snapshot;

		int sourceOrderIndex = 0;
		if(service.trackSlots.length > service.trackIndex)
			sourceOrderIndex = service.trackSlots[service.trackIndex];

		if(service.trackIndex < 0 || service.trackIndex >= service.tracks.size())
			return snapshot;

		int destinationOrderIndex = sourceOrderIndex;
		if(getRepeatSetting() == 3) {
			if(destinationOrderIndex < service.tracks.size() - 1)
				++destinationOrderIndex;
		} else {
			++destinationOrderIndex;
			destinationOrderIndex %= service.tracks.size();
		}
		snapshot.position = service.trackOrder[destinationOrderIndex];
		snapshot.playable = service.trackPlayable[snapshot.position];
		snapshot.title = (String) service.tracks.get(snapshot.position);
		return snapshot;
	}

	/**
	 * Copies the in-memory player settings from service.playlist into the "GSiMusic" preferences
	 * with mode 0, and does nothing when there is no playlist object.
	 */
	@Override
	public void savePreferences() {
		if(service.playlist != null) {
			LocalVideoScanner playlist = service.playlist;
			Context context = service.getApplicationContext();
			Log.d("ServiceLog", "savePreference");
			// preferences are only written back once they have been restored
			if(playlist.preferencesLoaded) {
				SharedPreferences.Editor editor = context.getSharedPreferences("GSiMusic", 0).edit();
				// Language is stored only when languageOption is 1. The index matches
				// getLanguageIndex(): 0 English, 1 Traditional Chinese, 2 Japanese, -1 anything else.
				if(1 == AppConfig.languageOption) {
					Locale locale = playlist.locale;
					int languageIndex = -1;
					if(locale.equals(Locale.ENGLISH))
						languageIndex = 0;
					else if(locale.equals(Locale.TRADITIONAL_CHINESE))
						languageIndex = 1;
					else if(locale.equals(Locale.JAPANESE))
						languageIndex = 2;
					editor.putInt("PREF_LANG", languageIndex);
				}
				editor.putInt("PREF_RANDOM", playlist.shuffle);
				editor.putInt("PREF_LOOP", playlist.repeat);
				editor.putInt("PREF_ERRMSG", playlist.errorMessage);
				editor.putInt("PREF_VOLUME", playlist.volume);
				editor.putInt("PREF_PLAYERMODE", playlist.playerMode);
				editor.putInt("PREF_PLAYLISTTYPE", playlist.playlistType);
				editor.putString("PREF_PLAYLISTNAME", playlist.playlistName);
				// commit() writes synchronously, so the values are on disk when this method
				// returns.
				editor.commit();
			}
		}
	}

	/**
	 * Loads every setting into service.playlist, using defaults where a key is absent: shuffle 0,
	 * loop 3, error message 0, volume 3, player mode 0, playlist type 0 and an empty name. A
	 * stored language index is honoured only when languageOption is 1; otherwise, or when the
	 * stored index is negative, the device default locale is used.
	 */
	@Override
	public void restorePreferences() {
		if(service.playlist != null) {
			LocalVideoScanner playlist = service.playlist;
			Context context = service.getApplicationContext();
			Log.d("ServiceLog", "restorePreference");
			SharedPreferences preferences = context.getSharedPreferences("GSiMusic", 0);
			int languageIndex;
			if(1 == AppConfig.languageOption)
				languageIndex = preferences.getInt("PREF_LANG", -1);
			else
				languageIndex = -1;

			if(languageIndex >= 0)
				playlist.locale = LocalVideoScanner.localeForIndex(languageIndex);
			else
				playlist.locale = Locale.getDefault();

			playlist.shuffle = preferences.getInt("PREF_RANDOM", 0);
			playlist.repeat = preferences.getInt("PREF_LOOP", 3);
			playlist.errorMessage = preferences.getInt("PREF_ERRMSG", 0);
			playlist.volume = preferences.getInt("PREF_VOLUME", 3);
			playlist.playerMode = preferences.getInt("PREF_PLAYERMODE", 0);
			playlist.playlistType = preferences.getInt("PREF_PLAYLISTTYPE", 0);
			playlist.playlistName = preferences.getString("PREF_PLAYLISTNAME", "");
			// Setting preferencesLoaded lets savePreferences() write these values back.
			playlist.preferencesLoaded = true;
		}
	}

	/**
	 * Replaces the "BeldaRexTemp" playlist with the current track paths and records the playlist
	 * type and name in service.playlist so that savePreferences() can persist them.
	 */
	@Override
	public void saveLastPlaylist() {
		// The old copy is deleted first; with an empty or null track list it is only deleted and
		// not recreated.
		service.settings.deletePlaylist("BeldaRexTemp");
		if(service.tracks != null && service.tracks.size() > 0) {
			String[] tmpList = new String[service.tracks.size()];
			for(int iX = 0; iX < service.tracks.size(); ++iX) {
				tmpList[iX] = (String) service.tracks.get(iX);
			}

			service.settings.createPlaylist("BeldaRexTemp", tmpList);
		}

		// Type 4 is recorded as 9, both in service.playlistType and in the saved playlist type.
		if(service.playlistType == 4)
			service.playlistType = 9;
		service.playlist.playlistType = service.playlistType;
		service.playlist.playlistName = service.playlistName;
	}

	@Override
	public int getSavedPlaylistType() {
		return service.playlist.playlistType;
	}

	@Override
	public String getSavedPlaylistName() {
		return service.playlist.playlistName;
	}

	/**
	 * Maps the stored locale to the index used by the preferences. Because equals() compares
	 * country as well, a locale such as English with a country set returns -1 rather than 0.
	 */
	@Override
	public int getLanguageIndex() {
		Locale locale = service.playlist.locale;
		if(locale.equals(Locale.ENGLISH))
			return 0;

		if(locale.equals(Locale.TRADITIONAL_CHINESE))
			return 1;

		if(locale.equals(Locale.JAPANESE))
			return 2;

		return -1;
	}

	@Override
	public int getShuffleSetting() {
		return service.playlist.shuffle;
	}

	@Override
	public int getRepeatSetting() {
		return service.playlist.repeat;
	}

	/**
	 * Resets the step counter that recoverFromError() compares with the track count, and lifts the
	 * block that allTracksFailed puts on skipTrack().
	 */
	@Override
	public void clearRetryState() {
		service.retryCount = 0;
		service.allTracksFailed = false;
	}

	@Override
	public void skipTrack() throws RemoteException {
		// While allTracksFailed is set, track changes are ignored.
		if(service.allTracksFailed)
			return;

		// skipForward selects the direction: forward through the play order if set, backward
		// otherwise.
		if(service.skipForward)
			this.moveToNext();
		else
			this.moveToPrevious();

		// togglePlay() also sets playCommandIssued before acting on the state; open() does not.
		if(service.playCommandIssued)
			this.togglePlay();
		else
			this.open();
	}

	/**
	 * Only resumes. When no play command is pending, the player is left in its current state.
	 */
	@Override
	public void resumeIfRequested() throws RemoteException {
		if(service.playCommandIssued)
			this.togglePlay();
	}

	/**
	 * The last-track test uses the list index, not the play-order slot, so with shuffle on the
	 * stop happens at the final list entry.
	 */
	@Override
	public void skipUnlessLast() throws RemoteException {
		if(service.trackIndex + 1 < service.tracks.size())
			this.skipTrack();
		else
			service.playCommandIssued = false;
	}

	@Override
	public void handleTrackCompletion() throws RemoteException {
		// Behaviour depends on the loop setting. 0 always moves on, 2 calls togglePlay() if playing, 3
		// moves on unless at the last track index, and 1 stops. Other values do nothing.
		int repeatMode = service.playlist.repeat;
		if(repeatMode == 0)
			skipTrack();
		else
		if(repeatMode == 2) {
			if(service.playCommandIssued)
				togglePlay();
		} else
		if(repeatMode == 3) {
			if(service.trackIndex + 1 < service.tracks.size())
				skipTrack();
			else
				service.playCommandIssued = false;
		}
		else
		if(repeatMode == 1) {
			service.playCommandIssued = false;
		}
		
	}

	/**
	 * Lyric lines and their times come from GSiDataSource for the file last given to
	 * GSiDataSource.setPath().
	 */
	@Override
	public String[] getLyricLines() {
	    String [] aLyricsTitle = GSiDataSource.GetLyrics();
		return aLyricsTitle;
	}
	@Override
	public double[] getLyricTimes() {
	   double[] aLyricsTime = GSiDataSource.GetLyricsTime();
	   return aLyricsTime;
	}

	@Override
	public String getStoragePath() {
		// Only a found path is cached in playlist.rootDir. The fallback is returned without
		// caching.
		if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			// StorageUtil may find no path, in which case the primary external storage directory
			// is returned instead.
			String extStoragePath = StorageUtil.findStoragePath();
			if(extStoragePath != null) {
				service.playlist.rootDir = extStoragePath;
				return extStoragePath;
			}
		}
		String extStorageDirectoryPath = android.os.Environment.getExternalStorageDirectory().getPath();
		return extStorageDirectoryPath;
	}

	/**
	 * Both card lookups query TagAccessor with the storage path, so they may refresh
	 * playlist.rootDir as a side effect.
	 */
	@Override
	public String getCardName() {
		return TagAccessor.getTagAlternate(this.getStoragePath());
	}

	@Override
	public String getCardId() {
		return TagAccessor.getTagValue(this.getStoragePath());
	}

	/**
	 * This and the other settings-backed queries report a missing settings object as a
	 * RemoteException rather than returning null.
	 */
	@Override
	public String [] getAllPaths() throws RemoteException {
		if (service.settings == null)
			throw new RemoteException();

		return service.settings.getAllPaths();
	}

	@Override
	public String [] getPlaylistNames() throws RemoteException {
		if (service.settings == null)
			throw new RemoteException();

		return service.settings.getPlaylistNames();
	}
	@Override
	public int createUserPlaylist(String name, String [] paths) throws RemoteException {
		if(service.settings == null)
			throw new RemoteException();
		else
			return service.settings.createPlaylist(name, paths);
	
	}

	@Override
	public Bitmap getAlbumArt(int width, int height) {
		return GSiDataSource.GetAPIC(width, height);
	}

	/**
	 * Appends the tracks to the caller's list without clearing it first, and returns the playlist
	 * name and type separately.
	 */
	@Override
	public PlaylistInfo getPlaylistAndTracks(java.util.List list) {
		PlaylistInfo songListInfo = new PlaylistInfo();
		songListInfo.name = service.playlistName;
		songListInfo.type = service.playlistType;
		list.addAll(service.tracks);
		
		return songListInfo;
	}

	@Override
	public String getTextFrame(String frameId) {
		return GSiDataSource.GetTFrame(frameId);
	}
	/**
	 * Points the player at the current track and starts asynchronous preparation. Encrypted files
	 * are streamed from the local server on AppConfig.serverPort; plain files are opened by path.
	 */
	@Override
	public void prepareCurrentFile()
	{
	    // The leading character of the path is dropped and the rest is URL-encoded, so "/mnt/a
	    // b.mp3" becomes the path segment "mnt%2Fa+b.mp3".
	    String sURL = "http://127.0.0.1:" + AppConfig.serverPort + "/" + URLEncoder.encode(((String) service.tracks.get(service.trackIndex)).substring(1));
		try {
			// reset() returns the player to its idle state, which setDataSource() requires before
			// a new source is set.
			service.player.reset();
			if(GSiDataSource.IsEncrypted()) {
			 if (AppConfig.encryptionMode == 2) {
         	   // In encryption mode 2 the player streams from the local server while CacheTask
         	   // works on the last tried file. seekable starts false, and isSeekable() reports it
         	   // in this case.
         	   service.seekable = false;
         	   service.bufferingDone = false;
  			   service.player.setDataSource(sURL);
  			   // Only one cache task runs at a time; a still-running one is cancelled before its
  			   // replacement starts.
  			   if(service.cacheTask != null && service.cacheTask.getStatus().compareTo(AsyncTask.Status.RUNNING) == 0)
                   service.cacheTask.cancel(true);
  			   service.cacheTask = new CacheTask(service);
               service.cacheTask.execute(new String [] {GSiDataSource.GetLastTriedfilepath()});
         	}
			 else {
			   service.player.setDataSource(sURL);
			 }
			}
			else 
				service.player.setDataSource((String) service.tracks.get(service.trackIndex));

			service.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepareAsync() returns at once, and completion is reported to the player's listeners
			// later.
			service.player.prepareAsync();
		} 
		catch(IllegalStateException e)
		{
			// Each failure path clears the scaler and drops the state quietly to 0, so the track
			// looks stopped rather than still opening.
			service.scaler.reset();
			MediaService.setStateQuiet(service, service.state, 0);
			e.printStackTrace();
		}
		catch(IOException e)
		{
			service.scaler.reset();
			MediaService.setStateQuiet(service, service.state, 0);
			e.printStackTrace();
		}	
		catch(NullPointerException e)
		{
			service.scaler.reset();
			MediaService.setStateQuiet(service, service.state, 0);
			e.printStackTrace();
		}
 	}
	/**
	 * Selects and opens the track without starting playback; togglePlay() or playTrackAt() does
	 * the starting.
	 */
	@Override
	public void openTrackAt(int aPosition) throws RemoteException {
		this.selectTrack(aPosition);
		this.open();
	}

	/**
	 * For movies this attaches or detaches the video surface and rebuilds playback around it; for
	 * other media it only hands the holder to the scaler. A new holder restarts the current track
	 * on a fresh player with that display. A null holder saves the position in states 2 to 4 and
	 * stops playback, so togglePlay() can seek back later.
	 */
	@Override
	public void setSurface(GSiSurfaceHolder surface) throws RemoteException {
		if(GSiDataSource.IsMovie())
		{
	       service.scaler.setHolder(null);
		    
               if(surface.surfaceHolder != null) {
        		   Log.d("Command", "SetSurfaceHolder on State = " + service.state );
		        switch(service.state)
				{
				case 2:
				case 3:
				case 4:
					// Stopping first puts the player back to state 0, so the following open()
					// starts the track from a clean player.
					stopPlayback();
					// falls through to reopen the current track
				case 0:
					this.open();
					break;
				case 1:
					break;
				default:
					return;
				}
				// Movies get their data source and display here. open() only calls prepareCurrentFile() for
				// non-movie files.
				service.recreatePlayer();
				String sURL = "http://127.0.0.1:" + AppConfig.serverPort + "/" + URLEncoder.encode(((String) service.tracks.get(service.trackIndex)).substring(1));
		 	   	try {
 		 		   if(GSiDataSource.IsEncrypted()) 
 		 		     service.player.setDataSource(sURL);
 		 			else
 		 			 service.player.setDataSource((String) service.tracks.get(service.trackIndex));
 		 		  if(surface != null && surface.surfaceHolder != null) {
 		 			 surface.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
 		 			 service.player.setDisplay(surface.surfaceHolder);
 		 		  }
		 	   	}
		 		catch(IllegalStateException e)
		 		{
		 			service.scaler.reset();
		 			MediaService.setStateQuiet(service, service.state, 0);
		 			e.printStackTrace();
		 		}
		 		catch(IOException e)
		 		{
		 			service.scaler.reset();
		 			MediaService.setStateQuiet(service, service.state, 0);
		 			e.printStackTrace();
		 		}
					
				service.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					
				// A fixed buffer size is applied only once a video size is known, and never on
				// device type 9.
				if(9 != AppConfig.deviceType && service.hasVideoSize) 
				{
					surface.surfaceHolder.setFixedSize(service.videoWidth, service.videoHeight);
				}
					
				service.player.prepareAsync();
			}
			else  { // set display with null surface
			    switch(service.state)
				{
					case 2:
						if(GSiDataSource.IsMovie()) {
							// keep the playback position so it can be resumed later
							try {
								service.resumePosition = service.player.getCurrentPosition();
								// A saved 0 reads as nothing to resume in togglePlay(), so a track
								// that was playing at its very start is stored as 1 ms.
								if(service.resumePosition == 0 && service.playCommandIssued)
									service.resumePosition = 1;
							} catch(Throwable e) {
							}
							service.playCommandIssued = false;
							stopPlayback();
						}
						break;
					case 3:
					case 4: {
						// keep the playback position so it can be resumed later
						try {
							service.resumePosition = service.player.getCurrentPosition();
							// A saved 0 reads as nothing to resume in togglePlay(), so a playing track
							// at 0 ms is stored as 1 ms. If reading the position fails, the
							// previous value stays.
							if(service.resumePosition == 0 && service.playCommandIssued)
								service.resumePosition = 1;
						} catch(Throwable e) {
						}
						service.playCommandIssued = false;
						stopPlayback();
						break;
					}
					default:
						break;
			    }
			   Log.d("ServiceLog", "setting to null surface" );
			}
	
		}
		else
		{
			if(surface.surfaceHolder == null)
				service.scaler.setHolder(null);
			else
				service.scaler.setHolder(surface.surfaceHolder);
		}
	}

	/**
	 * Any earlier registration of the same callback is removed before it is added again.
	 */
	@Override
	public void registerCallback(MediaServiceCallback aCallback) {
		if(aCallback != null) {
			service.callbacks.unregister(aCallback);
			service.callbacks.register(aCallback);
		}
	}

	/**
	 * Replaces the whole play queue: playback stops, the index returns to 0, the tracks are copied
	 * from list, and every track is marked playable. The play order is then rebuilt either
	 * shuffled or in list order, and the playlist type is recorded last.
	 */
	@Override
	public void enqueue(String name, List list, int mode)
	{
	    if(9 == AppConfig.deviceType)
			if(list == null)
				return;
			
		stopPlayback();
		service.trackIndex = 0;
		service.playlistName = name;
		service.tracks.clear();
		service.tracks.addAll(list);
		service.trackPlayable = new boolean[service.tracks.size()];
		for (int iX = 0; iX < service.tracks.size(); ++iX) {
		   service.trackPlayable[iX] = true;
		}
		
		// With random on, setShuffleSetting(1) builds a shuffled order; otherwise the order is
		// the identity.
		if (1 == service.playlist.shuffle)
			setShuffleSetting(1);
		else {
			service.trackOrder = new int[list.size()];
			service.trackSlots = new int[list.size()];
			for(int iX = 0; iX < list.size(); ++iX) {
				service.trackOrder[iX] = iX;
				service.trackSlots[iX] = iX;
			}
				
			if (service.tracks.size() > 0)
				GSiDataSource.setPath((String) service.tracks.get(service.trackIndex));
			
			service.selectCurrentTrack();	
		}
		
		service.playlistType = mode;
	}

	/**
	 * Muting silences only the player's own volume. Unmuting reapplies the saved level to the
	 * media stream: level 5 with a stream maximum of 15 gives (int) 7.5 = 7.
	 */
	@Override
	public void setMuted(boolean mute)
	{
		if(mute)
			service.player.setVolume(0.0f, 0.0f);
		else
		{
			float volume = this.getVolumeLevel()/10.0f;
			Log.d("Command", "2 SetVol to " + volume );
			int maxVolume = service.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) (volume * (float) maxVolume), 0);
			service.player.setVolume(1.0f, 1.0f);
		}
	}
	@Override
	public boolean removeSongsFromPlaylist(String name, int [] ids) throws RemoteException {
		if(service.settings == null)
			throw new RemoteException();
		else
			return service.settings.removeSongsFromPlaylist(name, ids);
	}

	@Override
	public String [] getArtistPaths(String name, int field) throws RemoteException {
		if (service.settings == null)
			throw new RemoteException();
		else
			return service.settings.getArtistPaths(name, field);
	}

	/**
	 * Prepares the current track for playback: it throws when the list is empty or trackIndex is
	 * outside it, clears hasVideoSize so a new size must be reported, points GSiDataSource at the
	 * file, and sets state 1.
	 */
	@Override
	public void open() throws RemoteException {
		service.hasVideoSize = false;
        if(service.tracks.size() <= 0)
			throw new RemoteException();
		if(service.trackIndex < 0 || service.trackIndex >= service.tracks.size())
			throw new RemoteException();

		GSiDataSource.setPath((String) service.tracks.get(service.trackIndex));
		MediaService.setStateQuiet(service, service.state, 1);
		// Non-movie files get their data source through prepareCurrentFile(). Movies wait for
		// setSurface().
		if(!GSiDataSource.IsMovie())
		{
			try {
				if(false)
					throw (RemoteException) null;
				prepareCurrentFile();
			}
			catch(RemoteException e)
			{
				e.printStackTrace();
			}					
		}			
	}

	/**
	 * Marks playback as requested in the forward direction, so togglePlay() starts the selected
	 * track from whatever state selectTrack() left behind.
	 */
	@Override
	public void playTrackAt(int index) throws RemoteException {
		this.selectTrack(index);
		service.playCommandIssued = true;
		service.skipForward = true;
		this.togglePlay();
	}

	@Override
	public void unregisterCallback(MediaServiceCallback aCallback) {
		if(aCallback != null)
			service.callbacks.unregister(aCallback);
	}

	/**
	 * Stops playback, opens the library database and queues every video path the scanner reports
	 * under a localized playlist name. Progress goes out as broadcastPair(done, total).
	 */
	@Override
	public void loadCardTracks(boolean aRescan) {
		service.playCommandIssued = false;
		stopPlayback();
		service.settings.open();
		
		List tracks = service.playlist.getVideoPaths();
		if(tracks != null && tracks.size() > 0) {
			// A rescan stores each file with its ID3 album (TALB) and lead artist (TPE1) frames
			// and its media type. A file that fails is logged and skipped, so the loop still
			// covers the rest.
			if(aRescan) {
				MediaService.broadcastPair(service, 0, tracks.size());
				Log.d("ServiceLog", "Totally found " + tracks.size() + " files");
				for( int i = 0; i < tracks.size(); i++ )
				{
					try
					{	
						Log.d("ServiceLog", "Adding :" + (String) tracks.get(i) );
						GSiDataSource.setPath((String) tracks.get(i));
						String album = GSiDataSource.GetTFrame("TALB");
						String artist = GSiDataSource.GetTFrame("TPE1");
						service.settings.insertMedia((String) tracks.get(i), artist, album, GSiDataSource.GetMediaType());
					
						// Intermediate progress stops at total - 1; the final (total, total) pair
						// is sent after the loop. With 3 files the pairs are (0,3), (1,3), (2,3)
						// and then (3,3).
						if( i + 1 < tracks.size() )
						{
							MediaService.broadcastPair(service, i + 1, tracks.size());
						}
						Log.d("ServiceLog", (String) tracks.get(i) + " Added");
					}
					catch(Throwable aThrowable)
					{
						aThrowable.printStackTrace();
						Log.d("ServiceLog", "We failed to add " + (String) tracks.get(i) + " to DB");
					}
				}
				
				// The scanned list is replaced by every path in the database; if that query
				// returns null, the cleared list stays and an empty queue is enqueued.
				tracks.clear();
				String [] primaryTracks = service.settings.getAllPaths();
				if(primaryTracks != null)
					tracks = Arrays.asList(primaryTracks);
			
			}
			else if (9 != AppConfig.deviceType)
				Collections.sort(tracks, this.comparator);

		   MediaService.broadcastPair(service, tracks.size(), tracks.size());
		} else {
		   MediaService.broadcastPair(service, 0, 0);
		}
		
		String playlistName = this.service.getApplicationContext().getString(R.string.TK_MUSIC_SDSONGLIST_MLT);
		this.enqueue(playlistName, tracks, 0);
	}
	@Override
	public boolean setCardName(String path) {
		return TagAccessor.matchTagValue(path, this.getStoragePath());
	}

	@Override
	public boolean addSongsToPlaylist(String name, String [] paths) throws RemoteException {
	    if(service.settings == null)
			throw new RemoteException();
		else
			return service.settings.updatePlaylist(name, paths);
	
	}

	@Override
	public String [] getAlbumPaths(String name, int field) throws RemoteException {
		if (service.settings == null)
			throw new RemoteException();
		else
			return service.settings.getAlbumPaths(name, field);
	}
	/**
	 * Steps to the next track in play order. Under repeat 3, getting the same index back means the
	 * end was reached, so the pending play command is dropped. Playback stops before the new track
	 * is selected.
	 */
	@Override
	public void moveToNext()
	{
		// This counts steps between tracks. clearRetryState() resets it, and recoverFromError stops
		// looking for a neighbour once it reaches the track count minus one.
		service.retryCount++;
		int newIndex = getNextItem().position;
		if(this.getRepeatSetting() == 3) {
			if(newIndex == service.trackIndex)
				service.playCommandIssued = false;
		}
			
		service.trackIndex = newIndex;
		stopPlayback();
		service.selectCurrentTrack();
	}

	@Override
	public void setCardDriverPath(String path)
	{
		
	}

	/**
	 * Starts a fresh background library scan and cancels one that is still running;
	 * getScanStatus() reports this task's status.
	 */
	@Override
	public void startLibraryScan(boolean rescan) {
		service.playCommandIssued = false;
		stopPlayback();

		service.settings.open();
		if(service.loader != null && service.loader.getStatus().compareTo(AsyncTask.Status.RUNNING) == 0)
			service.loader.cancel(true);

		service.loader = new LibraryScanTask(service);
		service.loader.execute(new Boolean [] {rescan});
	}
	/**
	 * Mutes output and hands the target position to a new SeekTask, cancelling any seek still in
	 * progress.
	 */
	@Override
	public void startSeek(int position) throws RemoteException {
		service.binder.setMuted(true);
		if(service.seekTask != null && service.seekTask.getStatus().compareTo(AsyncTask.Status.RUNNING) == 0)
			service.seekTask.cancel(true);

		service.seekTask = new SeekTask(service);
		service.seekTask.execute(new Integer [] {position});
	}
	
	/**
	 * Same as moveToNext() in the other direction; at slot 0 under repeat 3 the index does not
	 * change and playback is no longer requested.
	 */
	@Override
	public void moveToPrevious()
	{
		service.retryCount++;
		
		int destinationOrderIndex = getPreviousItem().position;
		if(this.getRepeatSetting() == 3) {
			if(destinationOrderIndex == service.trackIndex)
				service.playCommandIssued = false;
		}	
			
		service.trackIndex = destinationOrderIndex;
		stopPlayback();
		service.selectCurrentTrack();
	}

	@Override
	public String [] getPlaylistPaths(String name) throws RemoteException {
		if (service.settings == null)
			throw new RemoteException();
		else
			return service.settings.getPlaylistPaths(name);
	}

	@Override
	public void setSkipForward(boolean forward) {
		service.skipForward = forward;
	}

	/**
	 * Accepts levels 0 to 10 and ignores anything else. The level is saved to the playlist
	 * settings and scaled onto the media stream: 7 with a maximum of 15 gives (int) 10.5 = 10.
	 * Listeners then receive the level.
	 */
	@Override
	public void setVolume(int level)
	{
		if(level >=0 && level <= 10 )
		{
			service.playlist.volume = level;
			float volume = level/10.0f;
			Log.d("Command", "1 SetVol to " + volume );
		    int maxVolume = service.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		    service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) (maxVolume * volume), 0);
			Log.d("Command", "aVol *aMaxVol = " + ( volume * maxVolume) );
		    // left and right volume stay at the maximum, only the media stream volume is adjusted
		    service.player.setVolume(1.0f, 1.0f); 
		    MediaService.broadcastVolume(service, level);
		}
	}
	/**
	 * Starts, pauses or resumes according to the state. State 0 opens the track, 2 starts a
	 * prepared player, 3 pauses and 4 resumes. State 1 and any other value change nothing except
	 * the play-requested flag, which lets a later step start playback.
	 */
	@Override
	public void togglePlay() throws RemoteException {
		float volume = 0.5f; // just a default value
		Log.d("Command", "Play, Current State = " + service.state );
		service.playCommandIssued = true; // always set this field before checking current state
		switch(service.state)
		{
		case 0:
			{
				  this.open();				  			
				  break;			
			}
		case 2:	
			{
				// The progress timer is stopped before each transition and restarted only after
				// start(), so there is never more than one timer.
				if(service.timer != null) {
					ProgressTimer.stop(service.timer);
					service.timer = null;
				}
				
				Log.d("TraceLog", "mi.start_796");
			
				try {
					volume = service.binder.getVolumeLevel()/10.0f;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				Log.d("Command", "1 SetVol to " + volume );
				service.player.start();
				// A saved position is sought to and cleared on the first start; on that path the
				// stream volume is not reapplied.
				if(service.resumePosition != 0) {
					service.position = service.resumePosition;
					service.player.seekTo(service.resumePosition);
					service.resumePosition = 0;
				} else {
					int aMaxVolume = service.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) (volume * aMaxVolume), 0);
					// left and right volume stay at the maximum, only the media stream volume is adjusted
					service.player.setVolume(1.0f, 1.0f);
				}
				
				service.timer = ProgressTimer.start(service.player, service.callbacks, service.scaler);

                Log.d("Command", "go to EStatePlaying State 1");				
				MediaService.setStateQuiet(service, service.state, 3);
				
				break;
			
			}
		// Per the log lines, 3 is playing and 4 is paused. togglePlay() toggles between them.
		case 3:
			{
				if(service.timer != null) {
					ProgressTimer.stop(service.timer);
					service.timer = null;
				}
				service.player.pause();
				Log.d("Command", "go to EStatePaused State 1");
				MediaService.setStateQuiet(service, service.state, 4);
				break;
			}
		case 4:
			{
				if(service.timer != null) {
					ProgressTimer.stop(service.timer);
					service.timer = null;
				}
				try {
					volume = service.binder.getVolumeLevel()/10.0f;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				int aMaxVolume = service.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,(int) (volume * aMaxVolume), 0);
				service.player.setVolume(1.0f, 1.0f);
				service.player.start();
				service.timer = ProgressTimer.start(service.player, service.callbacks, service.scaler);
				Log.d("Command", "go to EStatePlaying State 2");
				MediaService.setStateQuiet(service, service.state, 3);
				break;
			}
		default:
			break;
		}		
	}

	/**
	 * Stops whatever is playing and moves to the given list index. An empty list is ignored, and
	 * an index at or past the end throws.
	 */
	@Override
	public void selectTrack(int index) throws RemoteException {
		if(service.tracks.size() == 0)
			return;
		else if(service.tracks.size() < 0)
			throw new RemoteException();
		else if(index >= service.tracks.size())
			throw new RemoteException();

		// The old track is torn down before the index changes; then the new one is selected.
		this.stopPlayback();
		service.trackIndex = index;
		service.selectCurrentTrack();
	}

	/**
	 * Handles a track that failed to play. While the step counter is below tracks - 1 (for example
	 * below 3 with 4 tracks), the current track may be marked unplayable, but only when a
	 * different neighbour exists in the current direction. The track is then reloaded. If tracks
	 * remain playable and removal was asked for, the method skips on with play requested;
	 * otherwise the play request is cleared.
	 */
	@Override
	public void recoverFromError(boolean aRemoveCurrentTrack) throws RemoteException {
		// A neighbour is looked up only while fewer than tracks-1 steps have been counted.
		// skipForward picks the forward neighbour.
		if(service.retryCount + 1 < service.trackPlayable.length) {
			int aNextIndex;
			if(service.skipForward)
				aNextIndex = service.binder.getNextItem().position;
			else
				aNextIndex = service.binder.getPreviousItem().position;

			if(aNextIndex != service.trackIndex && aRemoveCurrentTrack)
				service.trackPlayable[service.trackIndex] = false;
				
			Log.d("TraceLog", "aNextIndex =" + aNextIndex );

		}
   		MediaService.reloadTrack(service);
		
		// When every track is disabled, clearRetryState() is called. Otherwise, removing the current
		// track marks playback issued and steps on, returning before clearPlayRequest().
		service.allTracksFailed = MediaService.isAllTracksDisabled(service);
		if(service.allTracksFailed) {
           service.binder.clearRetryState();
		} 
		else {
		  if(aRemoveCurrentTrack) {
			service.binder.setPlayRequest();
		    service.binder.skipTrack();
		    return;
		}
	   }
		
	   service.binder.clearPlayRequest();
	}
	@Override
	public int [] getPlaylistSongIds(String name) {
		return service.settings.getPlaylistSongIds(name);
	}

	/**
	 * Pauses only from state 3. It goes through changeState() rather than the setStateQuiet() call
	 * that togglePlay() uses.
	 */
	@Override
	public void pausePlayback() {
		if(service.state == 3) {
			if(service.timer != null) {
				ProgressTimer.stop(service.timer);
				service.timer = null;
			}
			service.player.pause();
			Log.d("Command", "go to EStatePaused State 2");
			service.changeState(service.state, 4, 0, 0);
		}
	}
		
	@Override
	public void setPlayerMode(int mode) {
         service.playlist.playerMode = mode;
	}
	@Override
	public boolean deletePlaylist(String name) throws RemoteException {
		if(service.settings == null)
			throw new RemoteException();
		else
			return service.settings.deletePlaylist(name);
	}

	/**
	 * Releases a non-idle player and creates a replacement, since a released player cannot be
	 * reused. The scaler is reset and state 0 is set even when the player was already idle.
	 */
	@Override
	public void stopPlayback() {
		if(service.state != 0)
		{
			if(service.timer != null)
			{
				ProgressTimer.stop(service.timer);
				service.timer = null;	
			}
			service.player.stop();
			service.player.release();
			service.recreatePlayer();
		}
		service.scaler.reset();
		service.changeState(service.state, 0, 0, 0);
	}

	@Override
	public void setErrorMessageSetting(int errorMessage) {
         service.playlist.errorMessage = errorMessage;
	}
	/**
	 * An out-of-range stored level reads as 5 but is not written back.
	 */
	@Override
	public int getVolumeLevel() {
		int volume = service.playlist.volume;
		if(volume < 0 ||  volume > 10)
			volume = 5;
		
		return volume;
	}
	@Override
	public void setLanguageIndex(int languageIndex) { 
		service.playlist.locale = LocalVideoScanner.localeForIndex(languageIndex);
	}

	@Override
	public void clearPlayRequest() {
		service.playCommandIssued = false;
	}

	/**
	 * Stores the shuffle setting and rebuilds trackOrder and trackSlots. An empty list sets both
	 * to null, after which the item queries return empty snapshots. Shuffle 1 draws tracks without
	 * replacement into successive slots; any other value rebuilds the order in list sequence. The
	 * track is then reloaded.
	 */
	@Override
	public void setShuffleSetting(int random) {
		service.playlist.shuffle = random;
		if(service.tracks.size() <= 0) {
		    service.trackOrder = null;
		    service.trackSlots = null;
		}
		else {
			if(1 == service.playlist.shuffle) {
				// Without an existing order the current track counts as track 0.
				int currentSongIndex = 0;
				if(service.trackOrder == null || service.trackOrder.length <= 0)
					currentSongIndex = 0;
				else
					currentSongIndex	= service.trackIndex;
				
				List songIDs = new ArrayList();
				for( int iX = 0; iX < service.tracks.size(); ++iX )
					songIDs.add( new Integer(iX) );
				
				service.trackOrder = new int[service.tracks.size()];
				service.trackSlots = new int[service.tracks.size()];
				Random random2 = new Random();
				random2.setSeed(System.nanoTime());
				int columnSize = 0;
				int newSongIndex = 0;
				while(songIDs.size() > 0) {
					int aPosition = random2.nextInt(songIDs.size());
					int songId = (Integer) songIDs.get(aPosition);			
					service.trackOrder[columnSize] = songId;
					// This keeps trackSlots the inverse of trackOrder. Drawing tracks 2, 0, 1
					// gives trackOrder {2, 0, 1} and trackSlots {1, 2, 0}.
					service.trackSlots[songId] = columnSize;
					// remember where the current song ends up in the shuffled order
					if(currentSongIndex == songId)
						newSongIndex = columnSize;
						
					songIDs.remove(aPosition);
					++columnSize;
				}

				// Only a prepared (2) or stopped (0) player is reset to the current track in its
				// new slot; a playing or paused one keeps going. trackOrder[newSongIndex] equals
				// currentSongIndex, so in that case the index does not change.
				if(2 == service.state || service.state == 0) {
					service.trackIndex = service.trackOrder[newSongIndex];
				    this.stopPlayback();
				}
				
				if (service.tracks.size() > 0)
					GSiDataSource.setPath((String) service.tracks.get(service.trackIndex));
				
				MediaService.reloadTrack(service);
			}
			else {
				
				// The current track stays selected. With no usable old order it falls back to
				// track 0.
				int currentSongIndex = 0;
				if(service.trackOrder == null || service.trackOrder.length <= service.trackIndex)
					currentSongIndex = 0;
				else
					currentSongIndex	= service.trackIndex;
				
			    int columnSize = service.trackOrder.length;
			    service.trackOrder = new int[service.tracks.size()];
			    service.trackSlots = new int[service.tracks.size()];
				for(int iX = 0; iX < columnSize; ++iX) {
					service.trackOrder[iX] = iX;
					service.trackSlots[iX] = iX;
				}

				if(2 == service.state || service.state == 0) {
					service.trackIndex = currentSongIndex;
				    this.stopPlayback();
				}
				
				if (service.tracks.size() > 0)
					GSiDataSource.setPath((String) service.tracks.get(service.trackIndex));
				
				MediaService.reloadTrack(service);
			}
			
		}
		
	}
	@Override
	public void setPlayRequest() {
		service.playCommandIssued = true;
	}
	@Override
	public void setRepeatSetting(int loop) {
		service.playlist.repeat = loop;
	}
	@Override
	public boolean isPlayRequested() {
		return service.playCommandIssued;
	}
	@Override
	public String [] getArtistNames(int index) throws RemoteException {
		
		if(service.settings == null)
			throw new RemoteException();
		else
			return service.settings.getArtistNames(index);
	}
	@Override
	public boolean isSeekable() {
		// seekable is reported only for encrypted non-movie files in encryption mode 2, where
		// prepareCurrentFile() clears it. Otherwise this always returns true.
		if(AppConfig.encryptionMode == 2){
           if((!GSiDataSource.IsMovie()) && (GSiDataSource.IsEncrypted())) {
		return service.seekable;
           }else{
		return true;
           }
         }
	  return true;
	}

	@Override
	public String [] getAlbumNames(int index) throws RemoteException
	{
		if (service.settings == null)
			throw new RemoteException();
		else
			return service.settings.getAlbumNames(index);
	}

	/**
	 * Returns the enum name of the scan task's status, such as "RUNNING" or "FINISHED", and
	 * "PENDING" when no scan has been started.
	 */
	@Override
	public String getScanStatus() {
		if(service.loader != null) {
			return service.loader.getStatus().toString();
		}
		else
			return AsyncTask.Status.PENDING.toString();
	}

	@Override
	public String [] getPathsByMediaType(int index) throws RemoteException
	{
		if(service.settings == null)
			throw new RemoteException();
		else
			return service.settings.getPathsByMediaType(index);

	}
	/**
	 * Only clears the paused flag on an existing progress timer; it never creates one.
	 */
	@Override
	public void resumeProgressTimer() {
	  if(service.timer != null)
		  service.timer.paused = false;
	}

	@Override
	public 	void setOrientation(int state) { service.orientation = state; }

	/**
	 * Any error from the player, including one raised in a state where position is not available,
	 * reads as 0.
	 */
	@Override
	public int getCurrentPosition() {
		Log.d("Command", "GetPosition on State = " + service.state );
			if(service.player != null)
			{
				try
				{
			        return service.player.getCurrentPosition();
				}
			    catch(Throwable e)
			    {
					e.printStackTrace();	
			    }
			}
			
			return 0;
	}
	@Override
	public int getTrackDuration() {
		Log.d("Command", "GetDuration on State = " + service.state );
		if(service.player != null)
		{
			try
			{
				return service.player.getDuration();
			}
			catch(Throwable e)
			{	
				e.printStackTrace();	
			}
		}
		return 0;
	}

	@Override
	public int getVideoWidth() { return service.videoWidth; }
	@Override
	public int getVideoHeight()   { return service.videoHeight; }
	/**
	 * Throws on an empty list, and resets an index past the end to 0 before returning it, so this
	 * getter can change state.
	 */
	@Override
	public int getTrackIndex() throws RemoteException {
		if(service.tracks.size() <= 0)
			throw new RemoteException();
		else
		{
			if(service.trackIndex >= service.tracks.size())
				service.trackIndex = 0;

			return service.trackIndex;
		}
		
	}

	@Override
	public PlaylistInfo getCurrentPlaylist()  {
		PlaylistInfo songInfo = new PlaylistInfo();
		songInfo.name = service.playlistName;
		songInfo.type = service.playlistType;
		return songInfo;
	}

	@Override
	public void updateSurfaceSize() {		
		if(!GSiDataSource.IsMovie())
			service.scaler.updateSurfaceSize();
	}

	/**
	 * Only an untyped (type 0) playlist with no tracks counts as empty.
	 */
	@Override
	public boolean isPlaylistEmpty() {
		return service.playlistType == 0 && service.tracks.size() == 0;
	}

	@Override
	public int getPlayerState() {
		return service.state;
	}
	@Override
	public int getPlayerMode() {
		// Unlike the other settings getters, this one tolerates a missing playlist object and
		// returns 0.
		return service.playlist != null ? service.playlist.playerMode : 0; 
	}
	@Override
	public int getErrorMessageSetting()     { return service.playlist.errorMessage; }
	@Override
	public int getMusicCount() throws RemoteException {
		if (service.settings == null)
			throw new RemoteException();

		// Files in the library database, of every media type.
		String [] paths = service.settings.getAllPaths();
		return paths != null ? paths.length : 0;
	}
	@Override
	public MediaStatus getCurrentItem() {
		MediaStatus snapshot = new MediaStatus();
		if(service.trackSlots == null)
			return snapshot;

		if(service.trackOrder == null)
			return snapshot;

		if(service.trackPlayable == null)
			return snapshot;

		if(service.tracks == null)
			return snapshot;

		// A trackIndex past the end of trackSlots leaves the snapshot empty.
		if(service.trackSlots.length > service.trackIndex) {
			int destinationOrderIndex = service.trackSlots[service.trackIndex];
			// Because the arrays are inverses this yields trackIndex again. With trackOrder {2, 0,
			// 1} and trackSlots {1, 2, 0}, track 1 maps to slot 2 and back to 1.
			snapshot.position = service.trackOrder[destinationOrderIndex];
			snapshot.playable = service.trackPlayable[service.trackIndex];
			snapshot.title = (String) service.tracks.get(service.trackIndex);
		}
		return snapshot;
	}
}
