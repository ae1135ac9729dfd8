/*
 * Runs a background playback service around one Android MediaPlayer and reports its events to
 * remote clients held in a RemoteCallbackList. Clients bind and get the binder object. The
 * player's listener callbacks (prepared, seek complete, buffering, completion, error, video size)
 * are handled here: they update shared fields such as state, position, trackIndex and
 * trackPlayable, then send the result to each registered client. onCreate must run before anything
 * touches the player, settings or scaler, and onDestroy undoes its registrations. Completion and
 * error both release the player and build a fresh one.
 */
package com.beldarex.mediaservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.beldarex.common.GSiDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CacheTask;
import unnamed.FileNameComparator;
import unnamed.LocalHttpServer;
import unnamed.LibraryScanTask;
import unnamed.LocalVideoScanner;
import unnamed.LyricRenderer;
import unnamed.MediaEventReceiver;
import unnamed.MediaServiceCallback;
import unnamed.MediaServiceStub;
import unnamed.MediaStoreDb;
import unnamed.OrientationListener;
import unnamed.PhoneStateMonitor;
import unnamed.ProgressTimer;
import unnamed.SeekTask;
import unnamed.ServicePlayerCommands;

public class MediaService extends Service implements MediaPlayer.OnBufferingUpdateListener,
	MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
	MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
	
	/**
	 * Set by onSeekComplete for encrypted movies instead of broadcasting at once; the next
	 * onBufferingUpdate sends the stored position and clears it.
	 */
	boolean pendingMovieSeek;

	/**
	 * All client broadcasts lock on this list because beginBroadcast throws if another broadcast
	 * is still open, so begin and finish must always pair inside one synchronized block.
	 */
	public final RemoteCallbackList callbacks;
	private SensorEventListener sensorListener;
	private PhoneStateListener phoneListener;
	private SensorManager sensorManager;

	public AudioManager audioManager;
	public volatile MediaPlayer player;
	public int state;
	public int playlistType;
	public boolean playCommandIssued;
	public boolean skipForward;
	public List tracks;
	public int[] trackOrder;
	public int[] trackSlots;
	/**
	 * Parallel to the track list: onError clears the current slot and onPrepared sets it again,
	 * and allTracksDisabled reads the whole array.
	 */
	public boolean[] trackPlayable;
	public int trackIndex;
	public int retryCount;
	public boolean allTracksFailed;
	public MediaStoreDb settings;
	public LocalVideoScanner playlist;
	public ProgressTimer timer;
	public LyricRenderer scaler;
	public String playlistName;
	public boolean hasVideoSize;
	public int videoWidth;
	public int videoHeight;
	public double density;
	/**
	 * Nonzero means the next onPrepared starts muted and seeks here in milliseconds, then resets
	 * it to 0.
	 */
	public int resumePosition;
	/**
	 * Stored before a seek so onSeekComplete, or the deferred movie path, can report where
	 * playback landed.
	 */
	public long position;
	public boolean seekable;
	public boolean bufferingDone;
	/**
	 * While true, a completed seek pauses a playing track instead of unmuting it; onSeekComplete
	 * clears it.
	 */
	public boolean videoSeekFlag;
	public boolean muting;
	public String dataSource;
	public int orientation;
	BroadcastReceiver receiver;
	public LibraryScanTask loader;
	public CacheTask cacheTask;
	public SeekTask seekTask;
	public final Comparator playlistComparator;
	public final MediaServiceStub binder;

	/**
	 * A RemoteException from one client is printed and the loop goes on, so one dead client does
	 * not block the rest; the same pattern repeats in every broadcast below.
	 */
	private void broadcastVideoSize(final int width, int height) {
		synchronized (this.callbacks) {
			final int count = this.callbacks.beginBroadcast();
			for (int i = 0; i < count; i++) {
				try {
					if (this.callbacks.getBroadcastItem(i) != null)
						((MediaServiceCallback) this.callbacks.getBroadcastItem(i)).onVideoSizeChanged(width, height);
				} catch (final RemoteException remoteexception) {
					remoteexception.printStackTrace();
				}
			}
			this.callbacks.finishBroadcast();
		}
	}

	/**
	 * The player stays null here and is first built by onCreate through recreatePlayer.
	 */
	public MediaService() {
		callbacks = new RemoteCallbackList();
		player = null;
		state = 0;
		playCommandIssued = false;
		tracks = null;
		trackOrder = null;
		trackSlots = null;
		trackPlayable = null;
		trackIndex = 0;
		retryCount = 0;
		allTracksFailed = false;
		settings = null;
		playlist = null;
		playlistType = 0;
		timer = null;
		scaler = null;
		playlistName = "";
		// Starts true and is only ever set true again in onVideoSizeChanged.
		hasVideoSize = true;
		videoWidth = 0;
		videoHeight = 0;
		resumePosition = 0;
		position = 0L;
		seekable = false;
		bufferingDone = false;
		muting = false;
		dataSource = "";
		receiver = null;
		loader = null;
		cacheTask = null;
		seekTask = null;
		playlistComparator = new FileNameComparator(this);
		binder = new ServicePlayerCommands(this);
		pendingMovieSeek = false;
	}

	public static void broadcastCacheComplete(MediaService mediaservice) {
		synchronized (mediaservice.callbacks) {
			int i = 0;
			for (final int count = mediaservice.callbacks.beginBroadcast(); i < count; i++) {
				try {
					if (mediaservice.callbacks.getBroadcastItem(i) != null)
						((MediaServiceCallback) mediaservice.callbacks.getBroadcastItem(i)).onCacheComplete();
				} catch (final RemoteException remoteexception) {
					remoteexception.printStackTrace();
				}
			}
			mediaservice.callbacks.finishBroadcast();
		}
	}

	public static void broadcastVolume(MediaService mediaservice, final int volume) {
		synchronized (mediaservice.callbacks) {
			int i = 0;
			for (final int count = mediaservice.callbacks.beginBroadcast(); i < count; i++) {
				try {
					if (mediaservice.callbacks.getBroadcastItem(i) != null)
						((MediaServiceCallback) mediaservice.callbacks.getBroadcastItem(i)).onVolumeChanged(volume);
				} catch (final RemoteException remoteexception) {
					remoteexception.printStackTrace();
				}
			}
			mediaservice.callbacks.finishBroadcast();
		}
	}

	/**
	 * Sends the two counts unchanged to each client's onLibraryUpdate.
	 */
	public static void broadcastPair(MediaService mediaservice, final int done,
			final int total) {
		synchronized (mediaservice.callbacks) {
			int i = 0;
			for (final int count = mediaservice.callbacks.beginBroadcast(); i < count; i++) {
				try {
					if (mediaservice.callbacks.getBroadcastItem(i) != null)
						((MediaServiceCallback) mediaservice.callbacks.getBroadcastItem(i)).onLibraryUpdate(done,
								total);
				} catch (final RemoteException remoteexception) {
					remoteexception.printStackTrace();
				}
			}
			mediaservice.callbacks.finishBroadcast();
		}
	}

	public static void reloadTrack(MediaService mediaservice) {
		mediaservice.selectCurrentTrack();
	}

	/**
	 * Reports a state change with both error fields zero; like changeState, it does nothing when
	 * the two states match.
	 */
	public static void setStateQuiet(final MediaService mediaService, final int currentState,
			final int newState) {
		mediaService.changeState(currentState, newState, 0, 0);
	}

	/**
	 * ORs every slot, so the result is true only when no track is marked playable; an empty array
	 * also gives true because the flag never leaves false.
	 */
	private boolean allTracksDisabled() {
		boolean flag = false;
		for (int i = 0; i < trackPlayable.length; i++)
			flag |= trackPlayable[i];

		return !flag;
	}

	public static boolean isAllTracksDisabled(MediaService mediaservice) {
		boolean flag = false;
		for (int i = 0; i < mediaservice.trackPlayable.length; i++)
			flag |= mediaservice.trackPlayable[i];

		return !flag;
	}

	/**
	 * The path is set only for an index inside the list, but clients are told a track was selected
	 * even when the list is empty or the index is out of range.
	 */
	public final void selectCurrentTrack() {
		if (tracks.size() > 0 && trackIndex >= 0 && trackIndex < tracks.size())
			GSiDataSource.setPath((String) tracks.get(trackIndex));
		synchronized (callbacks) {
			final int count = callbacks.beginBroadcast();
			for (int i = 0; i < count; i++) {
				try {
					if (callbacks.getBroadcastItem(i) != null)
						((MediaServiceCallback) callbacks.getBroadcastItem(i)).onTrackSelected();
				} catch (final RemoteException remoteexception) {
					remoteexception.printStackTrace();
				}
			}
			callbacks.finishBroadcast();
		}
	}

	public final void changeState(final int prevState, final int newState,
			final int error, final int errorType) {
		synchronized (this.callbacks) {
			// an unchanged state is neither broadcast nor stored
			if (prevState == newState)
				return;
			int i = 0;
			for (final int count = this.callbacks.beginBroadcast(); i < count; i++) {
				try {
					if (this.callbacks.getBroadcastItem(i) != null)
						((MediaServiceCallback) this.callbacks.getBroadcastItem(i)).onStateChanged(prevState, newState,
								error, errorType);
				} catch (final RemoteException remoteexception) {
					remoteexception.printStackTrace();
				}
			}

			this.callbacks.finishBroadcast();
		}
		// Written after the lock is released, so a reader can see the old state briefly after
		// clients were told of the new one.
		this.state = newState;
	}

	public final void broadcastPosition(final long newPos) {
		synchronized (this.callbacks) {
			int i = 0;
			for (final int count = this.callbacks.beginBroadcast(); i < count; i++) {
				try {
					if (this.callbacks.getBroadcastItem(i) != null)
						((MediaServiceCallback) this.callbacks.getBroadcastItem(i)).onSeekComplete(
								newPos);
				} catch (final RemoteException remoteexception) {
					remoteexception.printStackTrace();
				}
			}

			this.callbacks.finishBroadcast();
		}
	}
	
	/**
	 * The old instance is only dropped, not released, so callers release it first, as onCompletion
	 * and onError do. This service is registered for all seven player events, and the screen stays
	 * on during playback.
	 */
	public final void recreatePlayer()
	{
		player = null;
		System.gc();
		player = new MediaPlayer();
		player.setOnBufferingUpdateListener(this);
		player.setOnCompletionListener(this);
		player.setOnPreparedListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setScreenOnWhilePlaying(true);
		player.setOnVideoSizeChangedListener(this);
		player.setOnSeekCompleteListener(this);
	}

	@Override public IBinder onBind(final Intent intent) {
		return binder;
	}

	/**
	 * Catches any Throwable per client, not only RemoteException, so nothing a client throws
	 * escapes into the player's callback thread.
	 */
	@Override public void onBufferingUpdate(MediaPlayer mp, final int percent) {
		synchronized (this.callbacks) {
			Log.d("Oswin", "onBufferingUpdate = "
					+ String.valueOf(percent));
			int i = 0;
			for (final int count = this.callbacks.beginBroadcast(); i < count; i++) {
				try {
					if (this.callbacks.getBroadcastItem(i) != null)
						((MediaServiceCallback) this.callbacks.getBroadcastItem(i)).onBufferingUpdate(percent);
				} catch (final Throwable throwable) {
					throwable.printStackTrace();
				}
			}

			this.callbacks.finishBroadcast();
		}
		// Completes a seek deferred by onSeekComplete: for encrypted movies the position is
		// reported only once buffering news arrives.
		if(GSiDataSource.IsMovie())
		{
			Boolean s = pendingMovieSeek;
			if(s == true)
			{
				broadcastPosition(position);
				pendingMovieSeek = false;
			}
		}
	}

	@Override public void onCompletion(MediaPlayer mp) {
		// Locks the binder so track advance cannot interleave with commands or other player
		// callbacks that take the same lock.
		synchronized (this.binder) {
			Log.d("Command", "onCompletion");
			if (this.timer != null)
				ProgressTimer.stop(this.timer);
			this.timer = null;
			if (this.seekTask != null)
				this.seekTask.cancel(true);
			
			// The finished player is released and replaced before the state drops to 0, so
			// handleTrackCompletion always finds a fresh idle player.
			this.player.release();
			this.player = null;
			recreatePlayer();
			this.scaler.reset();
			changeState(this.state, 0,  0, 0);
			
			try {
				this.binder.handleTrackCompletion();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// The flag is read after handleTrackCompletion returns, so a play command issued during it
			// suppresses the completion broadcast.
			if (!playCommandIssued) {
				
				synchronized (this.callbacks) {
					int i = 0;
					for (final int count = this.callbacks.beginBroadcast(); i < count; i++) {
						try {
							if (this.callbacks.getBroadcastItem(i) != null)
								((MediaServiceCallback) this.callbacks.getBroadcastItem(i)).onPlaybackEnded();
						} catch (final RemoteException remoteexception) {
							remoteexception.printStackTrace();
						}
					}
					this.callbacks.finishBroadcast();
				}
			}

			Log.d("Oswin", "onCompletion");
		}
	}

	@Override public void onCreate() {
		super.onCreate();
		// The local HTTP server starts before the player exists and is stopped at the end of
		// onDestroy.
		LocalHttpServer.start(new String[] { "" });
		
		recreatePlayer();
		
		this.playlist = new LocalVideoScanner();
		this.settings = new MediaStoreDb(this.getApplicationContext());
		this.settings.open();
		this.scaler = new LyricRenderer(this.getApplicationContext()
				.getResources().getDisplayMetrics().density);
		this.loader = new LibraryScanTask(this);
		this.cacheTask = new CacheTask(this);
		this.seekTask = new SeekTask(this);
		this.audioManager = (AudioManager) this.getBaseContext()
				.getSystemService("audio");
		this.receiver = new MediaEventReceiver(this);
		final IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.intent.action.HEADSET_PLUG");
		final IntentFilter intentfilter1 = new IntentFilter();
		intentfilter1.addAction("android.intent.action.MEDIA_MOUNTED");
		intentfilter1.addAction("android.intent.action.MEDIA_EJECT");
		intentfilter1.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
		// Media mount and eject intents carry file: URIs, and an IntentFilter with no data scheme
		// would not match them.
		intentfilter1.addDataScheme("file");
		this.registerReceiver(this.receiver, intentfilter);
		this.registerReceiver(this.receiver, intentfilter1);

		// Starting orientation before any sensor reading arrives.
		this.orientation = 1;
		if (AppConfig.deviceType != 7) {
			this.sensorListener = new OrientationListener(this);
		}
		sensorManager = (SensorManager) getSystemService(android.content.Context.SENSOR_SERVICE);
		if (sensorManager != null
				&& sensorManager.getSensorList(1).size() > 0) {
			final Sensor sensor = (Sensor) sensorManager.getSensorList(1).get(0);
			sensorManager.registerListener(sensorListener, sensor, 2);
		}
		this.phoneListener = new PhoneStateMonitor(this);
		final TelephonyManager telephonymanager = (TelephonyManager) getSystemService("phone");
		if (telephonymanager != null) {
			// 32 asks for call-state changes only.
			telephonymanager.listen(phoneListener, 32);
		}
		
		this.tracks = new ArrayList();
	}

	@Override public void onDestroy() {
		Log.d("Oswin", "service destroyed");
		// unregisterReceiver below removes both filter registrations of the one receiver.
		sensorManager.unregisterListener(sensorListener);
		if (this.timer != null)
			ProgressTimer.stop(this.timer);
		this.timer = null;
		// kill drops every client, so no broadcast after this point reaches anyone.
		this.callbacks.kill();
		this.unregisterReceiver(this.receiver);
		final TelephonyManager telephonymanager = (TelephonyManager) getSystemService("phone");
		if (telephonymanager != null) {
			// 0 stops listening, so no call reaches the destroyed service.
			telephonymanager.listen(phoneListener, 0);
		}
		
		// In state 0 nothing plays and the player may be new and idle, where stop is not allowed;
		// release alone frees it.
		if(this.player!=null)
		{
			if(this.state != 0)
				player.stop();
			player.release();
		}
		
		LocalHttpServer.stop();
		super.onDestroy();
	}

	@Override public boolean onError(MediaPlayer mp, final int what, final int what_ext) {
		synchronized (this.binder) {
			Log.d("Command", "onError");
			Log.d("Service", "error occur");
			Log.d("Oswin", "onError, what=" + String.valueOf(what) + ", "
					+ String.valueOf(what_ext));
			if (this.timer != null)
				ProgressTimer.stop(this.timer);
			this.timer = null;
			this.player.release();
			recreatePlayer();
			
			int errorCode;
			// Requires trackIndex to be a valid index into tracks. Error codes: -204 when the file
			// is gone, -203 when the source is encrypted or the player reports what 200, otherwise
			// -205.
			if (!new File((String) this.tracks.get(this.trackIndex)).exists()) {
				errorCode = -204;
			} else if (GSiDataSource.IsEncrypted()) {
				errorCode = -203;
			} else {
				switch (what) {
				case 200:
					errorCode = -203;
					break;
				default:
					errorCode = -205;
					break;
				}
			}
			try {
				if (this.binder.isPlayRequested()) {
					this.trackPlayable[this.trackIndex] = false;
					this.scaler.reset();
					// Example: with 3 tracks, all marked unplayable and retryCount 2, 2 + 1 >= 3,
					// so clients get errorType -256 and stop retrying; otherwise errorType stays
					// 0.
					if (allTracksDisabled() && this.retryCount + 1 >= this.trackPlayable.length) {
						this.changeState(this.state, 0, errorCode, -256);
					} else {
						this.changeState(this.state, 0, errorCode, 0);
					}
				} else {
					this.scaler.reset();
					this.changeState(this.state, 0, errorCode, 0);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		// Returning true marks the error handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override public boolean onInfo(MediaPlayer mp, final int what, int extra) {
		Log.d("Oswin", "onInfo" + String.valueOf(what) + ", "
				+ String.valueOf(extra));
		// Returning false leaves info events unhandled; they are only logged.
		return false;
	}

	@Override public void onPrepared(MediaPlayer mp) {		
			Log.d("Oswin", "onPrepared");
			skipForward = true;
			// State 2 is reported on every prepare, even when playback is not started right away.
			changeState(state, 2, 0, 0);
		try {
			
			Log.d("Oswin", "onPrepared bPlayCommandIssued =" + String.valueOf(playCommandIssued) + " _ " + resumePosition);
			
			// Without a play command or a resume position, the prepared player is left idle until
			// a later command starts it.
			if (!playCommandIssued && resumePosition == 0)
				return;

			if (this.timer != null){
				ProgressTimer.stop(this.timer);
			}
			
			this.timer = null;
			if (!muting && resumePosition == 0) {
				float f = 0.5F;
				try {
					// The binder's level runs in tenths of the music stream's range: level 7 with
					// a maximum of 15 gives (int)(0.7 * 15) = 10. Stream 3 is the music stream.
					f = binder.getVolumeLevel() / 10.0F;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				float f1 = this.audioManager.getStreamMaxVolume(3);
				this.audioManager.setStreamVolume(3, (int) (f * f1), 0);
				this.player.setVolume(1F, 1F);
			} else {
					try {
						// A resume or a mute in progress starts muted, so the jump to the saved
						// position is not heard.
						binder.setMuted(true);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
			}
			
			this.player.start();
			
			if (resumePosition != 0){
				Log.d("Oswin", "resume playback pos = " + String.valueOf(resumePosition) + "ms");
				this.position = resumePosition;
				this.player.seekTo(resumePosition);
				this.resumePosition = 0;
			}
			
			Log.d("Oswin", "StartTimer");
			this.timer = ProgressTimer.start(this.player, this.callbacks, this.scaler);
			
			Log.d("Oswin", "Start playback");
			Log.d("Command", "go to EStatePlaying State 3");
			// Marking the track playable and clearing allTracksFailed only after a successful
			// start undoes what onError recorded for this index.
			this.changeState(this.state, 3, 0, 0);
			this.trackPlayable[this.trackIndex] = true;
			this.allTracksFailed = false;
			
			this.selectCurrentTrack();

		} catch (IllegalStateException e) {
			// start or seekTo threw because the player was in the wrong state; the service drops
			// back to state 0 without an error code.
			this.scaler.reset();
			this.changeState(this.state, 0, 0, 0);
		}

	}

	@Override public void onSeekComplete(MediaPlayer mp) {
		synchronized (this.binder)
        {
            if (this.muting)
            {
                // A mute-seek on a playing track ends paused in state 4; a track in any other
                // state is left as it is.
                if (this.state == 3)
                {
                    this.player.pause();
                    this.changeState(this.state, 4, 0, 0);
                }

                this.muting = false;
            }
            else
            {
            	try {
            		Log.d("Command", "mute 1");
					binder.setMuted(false);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
            }

            Log.d("Seek", "SeekComplete");

            // Resumes progress updates that were paused while the seek was running, but only while
            // playing.
            if (this.state == 3 && this.timer != null)
            {
               this.timer.paused = false;
            }
            if(GSiDataSource.IsMovie() && GSiDataSource.IsEncrypted())
    			pendingMovieSeek = true;
            else
    			broadcastPosition(this.position);
        }
	}

	@Override public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
		Log.d("Oswin", "onVideoSizeChanged called");
		// A zero dimension is ignored, so the last valid size and hasVideoSize stay unchanged and
		// no broadcast is sent.
		if (width == 0 || height == 0) {
			Log.e("Oswin", "invalid video width(" + width
					+ ") or height(" + height + ")");
			return;
		}
		hasVideoSize = true;
		Log.d("Oswin", "video width(" + width + ") or height(" + height + ")");
		Log.d("Tobias", "mVideoWidth width(" + videoWidth + ") or mVideoHeight(" + videoHeight + ")");
		videoWidth = width;
		videoHeight = height;

		this.broadcastVideoSize(this.videoWidth, this.videoHeight);
	}
}
