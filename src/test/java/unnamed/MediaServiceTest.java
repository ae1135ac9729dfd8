/*
 * Runs the playback service under Robolectric against MP3 files written to the emulated external
 * storage, binds it through the application as the app does, and drives it through the
 * IPlaybackService binder. Tests write their files before calling bind, so the card playlist
 * loaded on binding already holds them. Media preparation, completion, timers and connection
 * callbacks all run on the main looper, which the tests advance by hand with idle, finish or
 * idleFor. The cases cover restored defaults and the sorted card list, repeat and shuffle order,
 * library queries and rescans, the local HTTP server with byte ranges, player release on destroy,
 * error recovery across tracks, playlists and an older library database.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.beldarex.common.parcelables.PlaylistInfo;
import com.beldarex.gsimusic.GSiMusic;
import com.beldarex.mediaservice.MediaService;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The playback service started and bound as the app binds it, driven through the binder. */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {
	/**
	 * Cast to the application class so bindMediaService, mediaService and the lyrics state can be
	 * used.
	 */
	final GSiMusic app = (GSiMusic) RuntimeEnvironment.getApplication();
	/**
	 * Every helper file is written under this directory; paths start with '/', which the server
	 * test strips before building URLs.
	 */
	final File card = Environment.getExternalStorageDirectory();
	/**
	 * Kept so tearDown can destroy the service; tests that destroy it themselves set it to null to
	 * avoid a second destroy.
	 */
	ServiceController<MediaService> controller;
	MediaService service;
	/**
	 * The binder the application received on connection, not the service object itself.
	 */
	IPlaybackService s;

	@Before public void setUp() {
		// Each test sees the emulated card as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every data source the shadow player opens reports 10000 ms of media and no preparation
		// delay, so finish's 11 s of looper time always reaches completion.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		// AsyncTask background work runs at once on the calling thread, so the asynchronous rescan
		// only waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** onDestroy stops the local server, so the next test's service listens on the port itself. */
	@After public void tearDown() { if (controller != null) controller.destroy(); }

	/** An .mp3 with an ID3v2.3 TPE1/TALB tag followed by 64 bytes 0..63. */
	String mp3(String name, String artist, String album) throws Exception {
		// frames collects the two text frames first, because the tag header written to out needs
		// their total size.
		ByteArrayOutputStream frames = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
		for (String[] f : new String[][] { { "TPE1", artist }, { "TALB", album } }) {
			byte[] text = f[1].getBytes(StandardCharsets.ISO_8859_1);
			frames.write(f[0].getBytes(StandardCharsets.US_ASCII));
			// After the 4-byte frame id come a 4-byte size, 2 flag bytes and the text encoding
			// byte 0; the size counts the text plus that encoding byte, so "X" gives 2, and only
			// the low byte is set, so texts must stay under 255 bytes.
			frames.write(new byte[] { 0, 0, 0, (byte) (text.length + 1), 0, 0, 0 });
			frames.write(text);
		}
		// "ID3", version 3.0, no flags, then a synchsafe size with only its last byte set; two
		// one-letter frames give 2 × (10 + 2) = 24, and sizes of 128 or more would need the higher
		// bytes.
		out.write(new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, 0, (byte) frames.size() });
		frames.writeTo(out);
		// The 64 audio bytes hold their own offsets, so any served slice can be checked by value.
		for (int i = 0; i < 64; i++) out.write(i);
		File f = new File(card, name);
		// Creates "sub" for paths such as sub/a.mp3.
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) { out.writeTo(o); }
		return f.getPath();
	}

	void bind() {
		Intent intent = new Intent(app, MediaService.class);
		// create runs onCreate only; the binder from onBind is registered with the shadow
		// application so the app's bindService connects to this same instance.
		controller = Robolectric.buildService(MediaService.class, intent).create();
		service = controller.get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), service.onBind(intent));
		app.bindMediaService();
		// The connection callback is posted to the main looper, so app.mediaService is set only
		// after this idle.
		idle();
		s = app.mediaService;
	}

	/**
	 * Sorts in place and returns the same array, for queries whose order is not asserted.
	 */
	static String[] sorted(String[] a) { Arrays.sort(a); return a; }

	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/** Plays to the end of the current track (10 s of media). */
	static void finish() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); }

	@Test public void bindRestoresPreferencesAndLoadsTheCardSorted() throws Exception {
		// sub/a.mp3 comes first although its full path sorts after b.mp3 as a string, so the card
		// list is not ordered by full path.
		String b = mp3("b.mp3", "X", "P"), a = mp3("sub/a.mp3", "X", "P");
		bind();
		List list = new ArrayList();
		PlaylistInfo info = s.getPlaylistAndTracks(list);
		assertEquals(Arrays.asList(a, b), list);
		assertEquals(0, info.type);
		assertEquals(3, s.getRepeatSetting()); // repeat "list once" restored as the default
		assertEquals(3, s.getVolumeLevel()); // volume
	}

	@Test public void completionFollowsTheRepeatMode() throws Exception {
		String[] p = { mp3("a.mp3", "X", "P"), mp3("b.mp3", "X", "P"), mp3("c.mp3", "Y", "Q") };
		bind();
		s.enqueue("mine", Arrays.asList(p), 4);
		// Track 2 is the last of three, so repeat "all" wraps completion to index 0.
		s.playTrackAt(2);
		idle();
		s.setRepeatSetting(0); // all: wraps to the first
		finish();
		assertEquals(0, s.getTrackIndex());
		assertEquals(3, s.getPlayerState());
		s.setRepeatSetting(2); // one: same track again
		finish();
		assertEquals(0, s.getTrackIndex());
		assertEquals(3, s.getPlayerState());
		s.setRepeatSetting(3); // list once: on to the next
		finish();
		assertEquals(1, s.getTrackIndex());
		assertEquals(3, s.getPlayerState());
		// Set to 1 beforehand so the later 0 shows that stopping at the end reset it.
		app.setLyricsState(1);
		s.setRepeatSetting(1); // off: stops, and the app is told playback ended
		finish();
		assertEquals(1, s.getTrackIndex());
		assertEquals(0, s.getPlayerState());
		assertFalse(s.isPlayRequested());
		assertEquals(0, app.getLyricsState());
		s.setRepeatSetting(3); // list once ends on the last track
		// With "list once" there is no track after index 2, so playback stops and the index stays
		// there.
		s.playTrackAt(2);
		idle();
		finish();
		assertEquals(0, s.getPlayerState());
		assertEquals(2, s.getTrackIndex());
	}

	@Test public void shuffleKeepsTheSelectedTrackAndVisitsEveryTrack() throws Exception {
		String[] p = { mp3("a.mp3", "X", "P"), mp3("b.mp3", "X", "P"), mp3("c.mp3", "Y", "Q"), mp3("d.mp3", "Y", "Q") };
		bind();
		s.enqueue("mine", Arrays.asList(p), 4);
		s.setRepeatSetting(0);
		// Track 1 is selected before shuffle is switched on; four moves over four tracks must give
		// four distinct indexes, so one shuffled round visits each track once.
		s.selectTrack(1);
		s.setShuffleSetting(1);
		assertEquals(1, s.getShuffleSetting());
		HashSet<Integer> seen = new HashSet<>();
		for (int i = 0; i < 4; i++) { s.moveToNext(); seen.add(s.getTrackIndex()); }
		assertEquals(4, seen.size());
		// a slip that moves the index passes only when a drawn order keeps it: toggled until chance is out
		for (int i = 0; i < 16; i++) {
			s.selectTrack(1);
			s.setShuffleSetting(1);
			assertEquals(1, s.getTrackIndex());
			s.selectTrack(2);
			s.setShuffleSetting(0);
			assertEquals(2, s.getTrackIndex());
		}
		// Shuffle was turned off with track 2 selected, so the next track is 3 in list order.
		s.moveToNext();
		assertEquals(3, s.getTrackIndex());
	}

	@Test public void rescanFillsTheLibraryQueries() throws Exception {
		String a = mp3("a.mp3", "X", "P"), b = mp3("b.mp3", "X", "Q"), c = mp3("c.mp3", "Y", "Q");
		bind();
		// The library database is still empty here, even though the card playlist was loaded on
		// bind.
		assertEquals(0, s.getMusicCount());
		s.loadCardTracks(true);
		assertArrayEquals(new String[] { a, b, c }, s.getAllPaths());
		assertEquals(3, s.getMusicCount());
		// Names come back distinct and sorted: X belongs to both a and b but appears once.
		assertArrayEquals(new String[] { "X", "Y" }, s.getArtistNames(1));
		assertArrayEquals(new String[] { a, b }, sorted(s.getArtistPaths("X", 1)));
		assertArrayEquals(new String[] { "P", "Q" }, s.getAlbumNames(1));
		assertArrayEquals(new String[] { b, c }, sorted(s.getAlbumPaths("Q", 1)));
		assertArrayEquals(new String[] { a, b, c }, sorted(s.getPathsByMediaType(1)));
		// A media type with no files answers null rather than an empty array.
		assertNull(s.getPathsByMediaType(3));
		// d is written after the first scan, so only the rescan can find it.
		String d = mp3("d.mp3", "Z", "R");
		s.startLibraryScan(true); // the asynchronous rescan
		idle();
		assertArrayEquals(new String[] { "X", "Y", "Z" }, s.getArtistNames(1));
		List list = new ArrayList();
		s.getPlaylistAndTracks(list);
		assertEquals(Arrays.asList(a, b, c, d), list);
	}

	/**
	 * Asserts the status before reading; for 4xx it returns without touching getInputStream, which
	 * HttpURLConnection throws on for such codes.
	 */
	static byte[] get(String url, String range, int status) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (range != null) c.setRequestProperty("Range", range);
		assertEquals(status, c.getResponseCode());
		if (status >= 400) return null;
		try (InputStream in = c.getInputStream()) { return in.readAllBytes(); }
	}

	@Test public void localServerServesTheStreamWithRanges() throws Exception {
		String a = mp3("a b.mp3", "X", "P");
		bind();
		String base = "http://127.0.0.1:" + AppConfig.serverPort + "/";
		// URLEncoder turns the space in "a b.mp3" into '+' and each '/' into %2F, so the server
		// has to decode both to find the file.
		byte[] body = get(base + URLEncoder.encode(a.substring(1)), null, 200);
		// 64 bytes ending in 63 are the audio after the ID3 tag, so the tag is left out of the
		// stream.
		assertEquals(64, body.length);
		assertEquals(63, body[63]);
		// "bytes=60-" asks from offset 60 to the end, giving 206 and the last four bytes; the
		// request after it shows an absent file under the card answers 404.
		byte[] tail = get(base + URLEncoder.encode(a.substring(1)), "bytes=60-", 206);
		assertArrayEquals(new byte[] { 60, 61, 62, 63 }, tail);
		get(base + URLEncoder.encode(card.getPath().substring(1) + "/none.mp3"), null, 404);
	}

	/** Plays a card file through the binder, as the player screen does. */
	void play() throws Exception {
		// Each call writes a.mp3 again, so play can follow any earlier setup in the test.
		s.enqueue("mine", Arrays.asList(mp3("a.mp3", "X", "P")), 4);
		s.playTrackAt(0);
		idle();
		assertEquals(3, s.getPlayerState());
	}

	@Test public void destroyAfterATrackEndedReleasesTheIdlePlayer() throws Exception {
		bind();
		play();
		finish();
		assertEquals(0, s.getPlayerState());
		// The host's media framework refuses calls the player's state does not allow.
		MediaPlayer idlePlayer = service.player;
		shadowOf(idlePlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		controller.destroy();
		controller = null;
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(idlePlayer).getState());
	}

	@Test public void callAfterTheServiceIsDestroyedDoesNotPlayAgain() throws Exception {
		bind();
		play();
		controller.destroy();
		controller = null;
		// Read after destroy so the later assertSame can show no new player was made.
		MediaPlayer released = service.player;
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// A ringing call that then goes idle is the sequence after which no player may be created
		// or restarted once the service is destroyed.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
		assertSame(released, service.player);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(released).getState());
	}

	/** A client that is slow to take a progress report while playback is stopped from the main thread. */
	@Test public void stopWhileAProgressReportIsSent() throws Exception {
		bind();
		play();
		// Opened by the first progress report; the proxy then holds that call for up to 2 s (100 ×
		// 20 ms) while service.timer is still set, so stopPlayback meets a report in flight.
		CountDownLatch reporting = new CountDownLatch(1);
		Binder token = new Binder();
		s.registerCallback((MediaServiceCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MediaServiceCallback.class }, (proxy, m, args) -> {
					// asBinder must answer with a binder for registration; every other method
					// returns null.
					if (m.getName().equals("asBinder")) return token;
					if (m.getName().equals("onProgressChanged") && reporting.getCount() > 0) {
						reporting.countDown();
						for (int i = 0; i < 100 && service.timer != null; i++) Thread.sleep(20);
					}
					return null;
				}));
		// 1.5 s of looper time lets the progress timer report at least once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// Waits up to 5 s of real time for the first report to be taken.
		assertTrue(reporting.await(5, TimeUnit.SECONDS));
		s.stopPlayback();
		assertEquals(0, s.getPlayerState());
		// Playing again shows the stop left the service able to start a track.
		s.playTrackAt(0);
		idle();
		assertEquals(3, s.getPlayerState());
	}

	/** The play button, as its listener drives the service, then time for the player to start. */
	void playButton() throws Exception {
		// The calls the play button's listener makes, in its order, followed by 100 ms of looper
		// time for the player to start.
		s.clearRetryState();
		s.clearPlayRequest();
		s.setSkipForward(true);
		s.togglePlay();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test public void tryingTheNextTrackStopsOnceEveryTrackFailed() throws Exception {
		String[] p = { mp3("a.mp3", "X", "P"), mp3("b.mp3", "X", "P") };
		bind();
		s.enqueue("mine", Arrays.asList(p), 4);
		s.setRepeatSetting(0);
		// The files are deleted and each data source is set to fail with an IO error 1 ms in, so
		// every track fails.
		for (String f : p) assertTrue(new File(f).delete());
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
			info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
			return info;
		});
		playButton(); // a fails
		// With repeat "all", try next moves from a at index 0 to b at index 1.
		s.recoverFromError(true); // "try next": b fails too
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, s.getTrackIndex());
		playButton(); // b fails again
		s.recoverFromError(true); // both are known to fail: playback stops on b instead of trying a again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, s.getTrackIndex());
		assertFalse(s.isPlayRequested());
	}

	@Test public void songsAddedToANewPlaylistAreStoredOnce() throws Exception {
		String a = mp3("a.mp3", "X", "P"), b = mp3("b.mp3", "X", "P");
		bind();
		// The playlist does not exist yet; adding creates it, keeps the paths in the given order,
		// and it becomes the only playlist.
		s.addSongsToPlaylist("New", new String[] { a, b });
		assertArrayEquals(new String[] { a, b }, s.getPlaylistPaths("New"));
		assertArrayEquals(new String[] { "New" }, s.getPlaylistNames());
	}

	@Test public void libraryDatabaseOfAnEarlierVersionIsRecreated() throws Exception {
		String a = mp3("a.mp3", "X", "P");
		// The current tables, stamped with an earlier version: opening runs the upgrade
		MediaStoreHelper helper = new MediaStoreHelper(app);
		helper.getWritableDatabase().setVersion(2);
		helper.close();
		bind();
		s.loadCardTracks(true);
		// A scan and a new playlist both working afterwards show the recreated tables can be used.
		assertArrayEquals(new String[] { "X" }, s.getArtistNames(1));
		s.createUserPlaylist("Mine", new String[] { a });
		assertArrayEquals(new String[] { "Mine" }, s.getPlaylistNames());
	}
}
