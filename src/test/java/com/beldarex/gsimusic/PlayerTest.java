/*
 * Each test writes files to the card with put, which also registers them for the media shadow,
 * then goes through launch (service, launcher, player). It then acts on the player's buttons,
 * keys, touches or broadcasts. Because the service reports from its own threads, the main looper
 * is advanced with run and state is polled with until rather than asserted at once. The shared
 * sources map is the only link between the files a test writes and what the fake media framework
 * will play. Player status values seen here are 0 stopped, 1 waiting for a movie surface, 3
 * playing and 4 paused.
 */
package com.beldarex.gsimusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ViewFlipper;

import com.beldarex.gsiplayernl.R;
import com.beldarex.mediaservice.MediaService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConfig;
import unnamed.FileListAdapter;

/**
 * The launcher and the player screen driven as a user does (clicks, keys, touches), with the
 * host's part under Robolectric: MediaService created and bound as the system does, files on the
 * emulated card, and a media framework (ShadowMediaPlayer) that plays what it can read: files
 * that exist and URLs the local server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * The application under test. Its mediaService field and initialized flag show whether the
	 * service is bound and the app started.
	 */
	private GSiMusic app;
	private File card;
	/**
	 * Keys are data sources registered by put, or by a test for a URL. Values are the file path or
	 * URL that media() checks for readability.
	 */
	private final Map<DataSource, String> sources = new HashMap<>();

	/**
	 * Runs before each test. The mounted state lets the app treat the card as present. The
	 * accelerometer is added so that tilt has a sensor to report from.
	 */
	@Before
	public void host() {
		app = (GSiMusic) RuntimeEnvironment.getApplication();
		card = Environment.getExternalStorageDirectory();
		card.mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Sources missing from the map get no media info from the provider.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> sources.containsKey(ds) ? media(sources.get(ds)) : null);
		shadowOf((SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/**
	 * Gives every known source a 60000 ms duration, which is why times read "/ 1:00", and a 100 ms
	 * preparation delay. A source that cannot be read gets an I/O error scheduled 1 ms in, so
	 * playback fails almost at once.
	 */
	private static ShadowMediaPlayer.MediaInfo media(String src) {
		boolean readable;
		try {
			if (src.startsWith("http")) {
				HttpURLConnection c = (HttpURLConnection) new URL(src).openConnection();
				c.setConnectTimeout(3000);
				c.setReadTimeout(3000);
				// An HTTP status below 400 counts as readable. A timeout after 3 s, or any other
				// exception, counts as unreadable through the catch below.
				readable = c.getResponseCode() < 400;
			} else {
				readable = new File(src).canRead();
			}
		} catch (Exception e) {
			readable = false;
		}
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 100);
		if (!readable) info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		return info;
	}

	/**
	 * Parts are joined in order. With no parts the file gets 64 zero bytes so it is not empty. The
	 * file is registered in sources so the media shadow can play it.
	 */
	private File put(String name, byte[]... parts) throws Exception {
		File f = new File(card, name);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (byte[] p : parts) b.write(p);
		try (FileOutputStream o = new FileOutputStream(f)) { o.write(b.size() == 0 ? new byte[64] : b.toByteArray()); }
		sources.put(DataSource.toDataSource(f.getPath()), f.getPath());
		return f;
	}

	/** Binds the service as the system does, starts the launcher and opens the player it starts. */
	private GSiMusicMainContainer launch(Intent intent) throws Exception {
		// The service is built only while none is bound. Later launches in the same test reuse the
		// running one.
		if (app.mediaService == null) {
			MediaService svc = Robolectric.buildService(MediaService.class).create().get();
			// Unbinding then does not report a disconnect to the app.
			shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), svc.onBind(intent));
		}
		// The launcher finishes itself once the service is up; until waits for that.
		GSiMusicLoading loading = Robolectric.buildActivity(GSiMusicLoading.class, intent).setup().get();
		until(loading::isFinishing);
		// Started activities are taken in order and skipped until the player's intent, which is
		// then used to build the player.
		Intent next = shadowOf(app).getNextStartedActivity();
		while (!next.getComponent().getClassName().equals(GSiMusicMainContainer.class.getName())) next = shadowOf(app).getNextStartedActivity();
		GSiMusicMainContainer player = Robolectric.buildActivity(GSiMusicMainContainer.class, next).setup().get();
		run(500);
		return player;
	}

	private GSiMusicMainContainer view(File f) throws Exception {
		return launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(f)));
	}

	/** Lets time pass on the device, then lets the service's timer threads report. */
	private static void run(long ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits (up to 20 s) for the service's threads to bring the screen to c, the device clock moving
	 * at most 4 s.
	 */
	private static void until(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 400 && !c.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		// Fails here if the condition still does not hold after the last try.
		assertTrue(c.getAsBoolean());
	}

	/**
	 * 300 ms gives the service time to act on the click and update the screen.
	 */
	private static void click(View v) throws InterruptedException {
		v.performClick();
		run(300);
	}

	/** Keys are handled on the main thread with calls on the in-process service. */
	private static void key(GSiMusicMainContainer p, int code) {
		// Both down and up are sent; the idle runs whatever they posted.
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The title on the album view now shown, used by the tests to tell which track is current.
	 */
	private static String shown(GSiMusicMainContainer p) {
		View album = ((ViewFlipper) p.findViewById(R.id.ViewFlipper_AlbumPic)).getCurrentView();
		return ((android.widget.TextView) album.findViewById(R.id.TextView_Title)).getText().toString();
	}

	/**
	 * Null when there is no dialog or the latest one is no longer showing, so until(dialog() !=
	 * null) waits for a showing dialog.
	 */
	private static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
	}

	private String text(int id) {
		return app.getString(id);
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/** An ID3v2.3 tag of (id, latin-1 text) frames. */
	private static byte[] id3(String... frames) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < frames.length; i += 2) {
			byte[] data = ("\0" + frames[i + 1]).getBytes(StandardCharsets.ISO_8859_1);
			body.write(bytes(frames[i]));
			body.write(ByteBuffer.allocate(6).putInt(data.length).array());
			body.write(data);
		}
		int n = body.size();
		// Header is "ID3", version 3.0, no flags, then the body size in four 7-bit bytes. For
		// example, n = 200 gives 0, 0, 1, 72 (1 × 128 + 72).
		return ByteBuffer.allocate(10 + n).put(new byte[] { 'I', 'D', '3', 3, 0, 0, (byte) (n >> 21 & 0x7f),
				(byte) (n >> 14 & 0x7f), (byte) (n >> 7 & 0x7f), (byte) (n & 0x7f) }).put(body.toByteArray()).array();
	}

	/** Karaoke data with one line sung from 1 s to 2 s, and its trailer, as appended to a plain file. */
	private static byte[] karaoke() throws Exception {
		// A 200-byte zeroed header with the three markers written at offsets 0, 12 and 78.
		byte[] header = new byte[200];
		System.arraycopy(bytes("SY"), 0, header, 0, 2);
		System.arraycopy(bytes("0101"), 0, header, 12, 4);
		System.arraycopy(bytes("BK_KARAOKE"), 0, header, 78, 10);
		ByteArrayOutputStream kara = new ByteArrayOutputStream();
		kara.write(header);
		// Five chunks in this order. Only the lyric line and the picture carry data.
		for (String[] c : new String[][] { { "ROOT", null }, { "KALROT", null },
				{ "LYRIC01", "<LINE><COLOR=FF0000><\\LINE><SONG><TIME=00:01:00-00:02:00><TXT=la><\\SONG>" }, { "NDIMG", null },
				{ "IMG0001", "picture" } }) {
			byte[] data = c[1] == null ? new byte[0] : c[1].getBytes(StandardCharsets.UTF_16LE);
			// Each chunk has a 24-byte little-endian header followed by its UTF-16LE data. The
			// header holds the name zero-padded to 7 bytes, the byte 24, a type int (0 without
			// data, 8 for IMG chunks, 1 for others), two zero ints and the data length.
			kara.write(ByteBuffer.allocate(24 + data.length).order(ByteOrder.LITTLE_ENDIAN).put(Arrays.copyOf(bytes(c[0]), 7))
					.put((byte) 24).putInt(data.length == 0 ? 0 : c[0].startsWith("IMG") ? 8 : 1).putInt(0).putInt(0).putInt(data.length).put(data).array());
		}
		// The trailer is the data length so far plus 37, as 12 zero-padded digits, followed by 265
		// zero bytes.
		kara.write(bytes(String.format("%012d", kara.size() + 37)));
		kara.write(new byte[265]);
		return kara.toByteArray();
	}

	@Test
	public void launcherStartsServiceAndOpensPlayerAndBackExits() throws Exception {
		put("a.mp3", id3("TIT2", "First"));
		put("b.mp3");
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		// The launcher starts the service as well as binding it.
		assertEquals(MediaService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(app.initialized);
		// The first card file is selected, not opened: closed, its title shown, the play icon up.
		assertNotNull(p.findViewById(R.id.SeekBar01));
		assertEquals(0, p.playStatus);
		assertEquals("First", shown(p));
		// Status 0 with the play icon shows the file was selected but not opened.
		assertEquals(R.drawable.playbutton_selector, shadowOf(p.buttons[0].getBackground()).getCreatedFromResId());

		// Back on the player exits the whole app: the flag is cleared, the binding dropped and the
		// service stopped.
		key(p, KeyEvent.KEYCODE_BACK);
		assertTrue(p.isFinishing());
		assertFalse(app.initialized);
		assertNull(app.mediaService);
		assertEquals(MediaService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void viewIntentAddsTheFileAndPlaysIt() throws Exception {
		put("a.mp3");
		put("b.mp3");
		// .kara is not among the card's scanned types, so the opened file is appended to the list.
		File k = put("song.kara", id3("TIT2", "Opened"));
		GSiMusicMainContainer p = view(k);
		// CMD is 2 when the player is first started by the open, and 3 when the player is already
		// running.
		assertEquals(2, p.getIntent().getIntExtra("CMD", -1));
		until(() -> p.playStatus == 3);
		assertEquals("Opened", shown(p));
		// Opened again while the player runs in folder mode: appended to the current list and played.
		GSiMusicMainContainer again = view(put("c.mp3", id3("TIT2", "Again")));
		assertEquals(3, again.getIntent().getIntExtra("CMD", -1));
		until(() -> again.playStatus == 3);
		assertEquals("Again", shown(again));
	}

	@Test
	public void playButtonPlaysPausesAndResumes() throws Exception {
		put("a.mp3");
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		click(p.buttons[0]);
		until(() -> p.playStatus == 3);
		assertEquals(R.drawable.pausebutton_selector, shadowOf(p.buttons[0].getBackground()).getCreatedFromResId());
		run(3000);
		// After 3 s of device time the elapsed time reads between 0:03 and 0:09 of the 1:00 given
		// by media().
		until(() -> p.videoInfoText.getText().toString().matches("0:0[3-9] / 1:00"));
		click(p.buttons[0]);
		until(() -> p.playStatus == 4);
		assertEquals(R.drawable.playbutton_selector, shadowOf(p.buttons[0].getBackground()).getCreatedFromResId());
		String paused = p.videoInfoText.getText().toString();
		// While paused, 3 s of device time leave the shown time unchanged.
		run(3000);
		assertEquals(paused, p.videoInfoText.getText().toString());
		click(p.buttons[0]);
		run(2000);
		until(() -> p.playStatus == 3 && !paused.equals(p.videoInfoText.getText().toString()));
	}

	@Test
	public void nextAndPreviousByButtonsAndSwipe() throws Exception {
		put("a.mp3", id3("TIT2", "A"));
		put("b.mp3", id3("TIT2", "B"));
		put("c.mp3", id3("TIT2", "C"));
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		click(p.buttons[0]);
		// buttons[2] skips to the next track and buttons[1] back to the previous one.
		click(p.buttons[2]);
		until(() -> "B".equals(shown(p)) && p.playStatus == 3);
		click(p.buttons[1]);
		until(() -> "A".equals(shown(p)) && p.playStatus == 3);
		// A leftward drag over the album area skips forward, a rightward one back.
		View area = p.albumArea;
		int w = area.getWidth();
		assertTrue(w > 0);
		// From 80 % to 20 % of the width is a leftward drag.
		swipe(area, w * 0.8f, w * 0.2f);
		until(() -> "B".equals(shown(p)) && p.playStatus == 3);
		swipe(area, w * 0.2f, w * 0.8f);
		until(() -> "A".equals(shown(p)) && p.playStatus == 3);
	}

	/**
	 * Down, move and up at height 10, 50 ms apart on the event clock, then 300 ms for the skip to
	 * take effect.
	 */
	private static void swipe(View v, float from, float to) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 10, 0));
		run(300);
	}

	@Test
	public void seekBarSeeksAndTimeFollows() throws Exception {
		put("a.mp3");
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		click(p.buttons[0]);
		until(() -> p.playStatus == 3);
		int w = p.progressBar.getWidth();
		assertTrue(w > 0);
		long t = SystemClock.uptimeMillis();
		// The middle of the bar's track, leaving out its padding, stands for 0:30 of the minute.
		float x = p.progressBar.getPaddingLeft() + (w - p.progressBar.getPaddingLeft() - p.progressBar.getPaddingRight()) / 2f;
		p.progressBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		p.progressBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
		run(1500);
		// To the middle of the minute: the time and the bar go on from there.
		until(() -> p.playStatus == 3 && p.videoInfoText.getText().toString().matches("0:3\\d / 1:00"));
		// The progress is near the middle of its range. The upper bound leaves room for the time
		// played since the seek.
		assertTrue(p.progressBar.getProgress() >= 47 && p.progressBar.getProgress() < 65);
	}

	@Test
	public void repeatStepsLoopAndShuffleTogglesRandom() throws Exception {
		put("a.mp3");
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		// The loop setting starts at 3 (play the list once), the random setting at 0.
		int[] loops = { 0, 2, 3 };
		int[] loopIcons = { R.drawable.loop_all_selector, R.drawable.loop_one_selector, R.drawable.loop_list_selector };
		for (int i = 0; i < 3; i++) {
			// buttons[5] steps the loop setting from 3 through 0 and 2 back to 3, with the icon
			// following each value.
			click(p.buttons[5]);
			assertEquals(loops[i], app.mediaService.getRepeatSetting());
			assertEquals(loopIcons[i], shadowOf(p.buttons[5].getBackground()).getCreatedFromResId());
		}
		// buttons[4] toggles shuffle between 1 and 0.
		click(p.buttons[4]);
		assertEquals(1, app.mediaService.getShuffleSetting());
		assertEquals(R.drawable.randomon_selector, shadowOf(p.buttons[4].getBackground()).getCreatedFromResId());
		click(p.buttons[4]);
		assertEquals(0, app.mediaService.getShuffleSetting());
		assertEquals(R.drawable.randomoff_selector, shadowOf(p.buttons[4].getBackground()).getCreatedFromResId());
	}

	@Test
	public void volumeKeysStepTheStreamVolume() throws Exception {
		put("a.mp3");
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int level = app.mediaService.getVolumeLevel();
		key(p, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(level + 1, app.mediaService.getVolumeLevel());
		// The stream gets the service level scaled to the stream maximum in tenths, truncated. For
		// example, a maximum of 15 at level 6 gives (int)(15 × 6 / 10f) = 9.
		assertEquals((int) (max * (level + 1) / 10f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Twelve presses go past the ends of the range both ways. The level stops at 0, and the
		// top level gives the full stream maximum.
		for (int i = 0; i < 12; i++) key(p, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(0, app.mediaService.getVolumeLevel());
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		for (int i = 0; i < 12; i++) key(p, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void titleAndAlbumOfEachTrack() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// APIC data after the encoding byte is the MIME type, picture type 3, an empty
		// description, then the PNG bytes as latin-1 so each byte is kept.
		put("a.mp3", id3("TIT2", "Song", "TALB", "Record", "TPE1", "Singer", "APIC",
				"image/png\0\3\0" + new String(png.toByteArray(), StandardCharsets.ISO_8859_1)));
		put("b.mp3");
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		assertEquals("Song", shown(p));
		assertEquals("Record", ((android.widget.TextView) p.findViewById(R.id.TextView_Album)).getText().toString());
		// The cover is the tag's picture, twice as wide as high, not the square default.
		View album = ((ViewFlipper) p.findViewById(R.id.ViewFlipper_AlbumPic)).getCurrentView();
		Bitmap cover = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) album.findViewById(R.id.Img_Cover)).getDrawable()).getBitmap();
		// The 8 × 4 PNG makes the cover twice as wide as high.
		assertEquals(2 * cover.getHeight(), cover.getWidth());
		click(p.buttons[2]);
		// The untagged file shows "unknown" in the album view now flipped in.
		until(() -> text(R.string.TK_MUSIC_UNKNOWN_MLT).equals(shown(p)));
	}

	@Test
	public void staticLyricsFollowThePosition() throws Exception {
		put("a.mp3");
		File lrc = new File(card, "a.lrc");
		// Three timed lines at 1 s, 5 s and 9 s.
		try (FileOutputStream o = new FileOutputStream(lrc)) { o.write(bytes("[00:01.00]one\n[00:05.00]two\n[00:09.00]three\n")); }
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		click(p.buttons[0]);
		until(() -> p.playStatus == 3);
		// buttons[6] turns lyrics on, and the lyrics page (child 1) is flipped in.
		click(p.buttons[6]);
		assertEquals(1, app.getLyricsState());
		assertEquals(1, ((ViewFlipper) p.findViewById(R.id.ViewFlipper)).getDisplayedChild());
		run(4500);
		FileListAdapter lines = (FileListAdapter) p.lyricsList.getAdapter();
		assertEquals(3, lines.getCount());
		// Row 1 is the 5 s line, selected once the position has passed 5 s.
		until(() -> lines.selected == 1);
		// Back with lyrics on returns to the album picture first.
		key(p, KeyEvent.KEYCODE_BACK);
		assertFalse(p.isFinishing());
		assertEquals(0, app.getLyricsState());
		assertEquals(0, ((ViewFlipper) p.findViewById(R.id.ViewFlipper)).getDisplayedChild());
	}

	@Test
	public void karaokeLyricsGoToThePanelSurface() throws Exception {
		// The tag, 256 zero bytes, then the karaoke data at the end of the file.
		put("k.mp3", id3("TIT2", "K"), new byte[256], karaoke());
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		click(p.buttons[0]);
		// Playing is not enough; the wait also covers bit 8 of the lyrics status before lyrics are
		// turned on.
		until(() -> p.playStatus == 3 && (com.beldarex.common.GSiDataSource.getLyricsStatus() & 8) != 0);
		click(p.buttons[6]);
		assertEquals(1, app.getLyricsState());
		assertEquals(View.VISIBLE, p.findViewById(R.id.KaraokeContainer).getVisibility());
		// The system creates the panel's surface; the panel hands it to the service, which draws the
		// sung line on it as the song plays.
		List<Canvas> frames = new CopyOnWriteArrayList<>();
		// Each lockCanvas returns a new 320 × 240 bitmap canvas and records it, so the text drawn
		// on every frame can be checked.
		SurfaceHolder surface = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override public Rect getSurfaceFrame() { return new Rect(0, 0, 320, 240); }
			@Override public Canvas lockCanvas() { frames.add(new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))); return frames.get(frames.size() - 1); }
		};
		// Only the panel's own callbacks are called, as the system would call them.
		for (SurfaceHolder.Callback cb : shadowOf(p.karaokeView).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(surface);
		assertTrue(p.karaokeView.attached);
		// Passes once any frame's first drawn text starts with the sung "la".
		until(() -> frames.stream().anyMatch(c -> shadowOf(c).getTextHistoryCount() > 0 && shadowOf(c).getDrawnTextEvent(0).text.startsWith("la")));
		for (SurfaceHolder.Callback cb : shadowOf(p.karaokeView).getFakeSurfaceHolder().getCallbacks()) cb.surfaceDestroyed(surface);
		assertFalse(p.karaokeView.attached);
	}

	@Test
	public void movieInLandscapeOnThePanelSurface() throws Exception {
		put("a.mp3");
		// Opening a movie turns the player to landscape, hides the controls and shows the panel.
		// Status stays 1 until the panel's surface exists.
		GSiMusicMainContainer p = view(put("m.mp4"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
		assertEquals(View.GONE, p.controllerRoot.getVisibility());
		assertEquals(View.VISIBLE, p.findViewById(R.id.KaraokeContainer).getVisibility());
		assertEquals(1, p.playStatus);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(p.karaokeView).getFakeSurfaceHolder();
		// Creating the surface lets the movie start playing.
		for (android.view.SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
		run(500);
		until(() -> p.playStatus == 3);
		// Back leaves the movie: stopped, and the portrait player again.
		key(p, KeyEvent.KEYCODE_BACK);
		assertFalse(p.isFinishing());
		// Back stops the movie rather than closing the player, and portrait is requested again.
		until(() -> p.playStatus == 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());
	}

	@Test
	public void movieRestoredAtLaunchPlaysInLandscapeOnPlay() throws Exception {
		put("a.mp4");
		put("b.mp3");
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		assertEquals(0, p.playStatus);
		// The movie was only selected at launch. Play requests landscape at once, and playback
		// begins when the surface is created.
		click(p.buttons[0]);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(p.karaokeView).getFakeSurfaceHolder();
		for (android.view.SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
		until(() -> p.playStatus == 3);
	}

	@Test
	public void turningTheDeviceWithLyricsOnSwitchesLayout() throws Exception {
		put("a.mp3");
		File lrc = new File(card, "a.lrc");
		try (FileOutputStream o = new FileOutputStream(lrc)) { o.write(bytes("[00:01.00]one\n")); }
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		click(p.buttons[0]);
		until(() -> p.playStatus == 3);
		click(p.buttons[6]);
		// Most of gravity on x reads as landscape, and the landscape layout has no ViewFlipper.
		// Gravity on y turns it back.
		tilt(new float[] { 9f, 0f, 5f });
		until(() -> p.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		assertNull(p.findViewById(R.id.ViewFlipper));
		tilt(new float[] { 0f, 9f, 1f });
		until(() -> p.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		assertNotNull(p.findViewById(R.id.ViewFlipper));
	}

	/** The accelerometer reports the same tilt twice, 600 ms apart (the service waits 500 ms). */
	private void tilt(float[] values) throws InterruptedException {
		SensorManager sm = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Two reports 600 ms apart in real time. run(0) runs what the service posted without
		// moving the device clock.
		for (int i = 0; i < 2; i++) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, values).build());
			Thread.sleep(600);
			run(0);
		}
	}

	@Test
	public void menuKeyOpensMainMenuAndItsExitClosesThePlayer() throws Exception {
		put("a.mp3");
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		key(p, KeyEvent.KEYCODE_MENU);
		// The menu key starts the main menu for a result with request code 1. Result code 1 from
		// it closes the player and the app.
		org.robolectric.shadows.ShadowActivity.IntentForResult menu = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(GSiMusicMainMenu.class.getName(), menu.intent.getComponent().getClassName());
		assertEquals(1, menu.requestCode);
		shadowOf(p).receiveResult(menu.intent, 1, null);
		assertTrue(p.isFinishing());
		assertFalse(app.initialized);
	}

	@Test
	public void emptyCardSaysNoFilesAndOpeningAFileDoesNotCrash() throws Exception {
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		// With no card files, play shows the no-files message.
		click(p.buttons[0]);
		assertEquals(text(R.string.TK_MUSIC_NOANYFILES_MLT), dialog());
		// Once started, opening a file takes the current (empty) list, which it is not added to.
		File f = put("late.mp3");
		GSiMusicMainContainer again = view(f);
		// A file opened after start-up is not added to the empty list, so no CMD is sent and
		// nothing plays.
		assertFalse(again.getIntent().hasExtra("CMD"));
		assertEquals(0, again.playStatus);
	}

	@Test
	public void missingFileOffersTheNextAndUnauthorisedFileIsRefused() throws Exception {
		put("a.mp3", id3("TIT2", "A"));
		File b = put("b.mp3");
		File g = put("c.gau", bytes("not a protected container"));
		// The container is fetched from the app's local server at serverPort, with its card path
		// URL-encoded and the leading slash dropped. It is registered so media() checks the
		// server's status code.
		String url = "http://127.0.0.1:" + AppConfig.serverPort + "/" + URLEncoder.encode(g.getPath().substring(1));
		sources.put(DataSource.toDataSource(url), url);
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		click(p.buttons[0]);
		until(() -> p.playStatus == 3);
		// b is deleted while a plays, so the next track fails with not-found and offers to try the
		// next.
		assertTrue(b.delete());
		click(p.buttons[2]);
		until(() -> dialog() != null);
		assertEquals(text(R.string.TK_MUSIC_FILE_NOT_FOUND_PPI) + " " + text(R.string.TK_MUSIC_TRY_NEXT_PPI), dialog());
		// Yes moves on to c.gau, whose bytes are refused as unauthorised.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(500);
		until(() -> dialog() != null);
		assertEquals(text(R.string.TK_MUSIC_UNAUTHORIZED_PPI) + " " + text(R.string.TK_MUSIC_TRY_NEXT_PPI), dialog());
		// No stops playback and drops the play request.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run(500);
		assertEquals(0, p.playStatus);
		assertFalse(app.mediaService.isPlayRequested());
	}

	@Test
	public void callPausesAndResumesUnplugPausesCardRemovalStopsAndReturnsToPlayer() throws Exception {
		put("a.mp3");
		GSiMusicMainContainer p = launch(new Intent(Intent.ACTION_MAIN));
		click(p.buttons[0]);
		until(() -> p.playStatus == 3);
		// Six seconds in, so the position kept across the call can be checked.
		run(6000);
		// A ringing call stops playback and keeps the position; when the call ends it goes on from there.
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE));
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
		until(() -> p.playStatus == 0);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		until(() -> p.playStatus == 3);
		run(2000);
		// After the call the position goes on from the kept one instead of restarting.
		until(() -> p.videoInfoText.getText().toString().matches("0:(0[89]|1\\d) / 1:00"));
		// The thread that applies the volume again 5 s after the call ends within this test.
		for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getClass().getName().equals("unnamed.DelayedResumeThread")) t.join(10000);
		// Headset unplug with state 0 pauses playback.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		until(() -> p.playStatus == 4);
		// The card is ejected while another screen is in front: playback stops and the player comes back.
		Robolectric.buildActivity(GSiMusicUserManual.class).setup();
		while (shadowOf(app).getNextStartedActivity() != null);
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(card)));
		until(() -> p.playStatus == 0);
		assertEquals(GSiMusicMainContainer.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serviceThatNeverConnectsShowsTheMessageAndExits() throws Exception {
		// Binding never connects, so the launcher gives up.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaService.class));
		List<Thread> exits = new CopyOnWriteArrayList<>();
		// Permission checks are let through. System.exit is turned into an exception that records
		// the calling thread, so the test process keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(java.security.Permission p) {}
			@Override public void checkPermission(java.security.Permission p, Object context) {}
			@Override public void checkExit(int status) { exits.add(Thread.currentThread()); throw new SecurityException("exit"); }
		});
		try {
			Robolectric.buildActivity(GSiMusicLoading.class, new Intent(Intent.ACTION_MAIN)).setup();
			// The launcher waits 2 s, then up to 100 s for the service.
			for (int i = 0; i < 1100 && exits.isEmpty(); i++) {
				// 1100 × 100 ms gives 110 s, covering the 2 s and 100 s waits. An exit thrown out
				// of idle() is caught so polling can stop on the recorded thread.
				Thread.sleep(100);
				try { shadowOf(Looper.getMainLooper()).idle(); } catch (SecurityException exit) {}
			}
		} finally {
			// Removed in finally so no later test runs under it.
			System.setSecurityManager(null);
		}
		assertEquals(text(R.string.TK_MUSIC_FAILEDTOSTARTPLAYER_PPI), ShadowToast.getTextOfLatestToast());
		// Exactly one exit, made on the main thread after the failure toast.
		assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), exits);
	}
}
