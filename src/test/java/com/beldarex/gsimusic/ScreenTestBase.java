/*
 * Shared Robolectric setup and helpers for the menu and list screen tests. It writes small media
 * files onto the emulated external card and starts MediaService with a saved player mode, binding
 * the application to it. It also opens and follows activities and drives menus, context menus,
 * list taps and alert dialogs. Helpers that trigger work call idle() afterwards, so tasks the
 * click posted to the main looper have run before a test asserts. library() calls through
 * app.mediaService straight after bind(), so it relies on binding having run first.
 */
package com.beldarex.gsimusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldarex.gsiplayernl.R;
import com.beldarex.mediaservice.MediaService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part for the menu and list screens: media files on the card and the bound service. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	final GSiMusic app = (GSiMusic) RuntimeEnvironment.getApplication();
	final File card = Environment.getExternalStorageDirectory();

	/** An .mp3 with an ID3v2.3 tag of artist (TPE1) and album (TALB); other files get 64 bytes. */
	File media(String name, String artist, String album) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (artist != null) {
			ByteArrayOutputStream frames = new ByteArrayOutputStream();
			for (String[] f : new String[][] { { "TPE1", artist }, { "TALB", album } }) {
				// ISO-8859-1 gives one byte per character, so the frame size below counts
				// characters.
				byte[] text = f[1].getBytes(StandardCharsets.ISO_8859_1);
				frames.write(f[0].getBytes(StandardCharsets.US_ASCII));
				// Frame header: a four-byte big-endian size with only the low byte set (text plus
				// the encoding byte, e.g. "Ab" gives 3), two zero flag bytes, then encoding byte
				// 0; text must stay under 255 bytes to fit.
				frames.write(new byte[] { 0, 0, 0, (byte) (text.length + 1), 0, 0, 0 });
				frames.write(text);
			}
			int n = frames.size();
			// Tag header "ID3", version 3.0, no flags, then a synchsafe size carried in the low
			// two 7-bit bytes: n = 200 gives 1 and 72 (1*128 + 72); this holds while n < 16384.
			out.write(new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, (byte) (n >> 7), (byte) (n & 0x7f) });
			frames.writeTo(out);
		}
		// Written after any tag, so a file with a null artist is just these 64 zero bytes.
		out.write(new byte[64]);
		File f = new File(card, name);
		// Creates subfolders so names such as "dir/x.mp3" work.
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) { out.writeTo(o); }
		return f;
	}

	/** Starts and binds the service with the given player mode saved (1 = library mode). */
	void bind(int playerMode) {
		// Every data source reports a 10000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		// AsyncTasks run inline on the calling thread, so their results exist once the call
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// commit() writes synchronously, so the service sees the mode when it is created just
		// below.
		app.getSharedPreferences("GSiMusic", 0).edit().putInt("PREF_PLAYERMODE", playerMode).commit();
		Intent bind = new Intent(app, MediaService.class);
		MediaService service = Robolectric.buildService(MediaService.class, bind).create().get();
		// Makes bindService hand back this service's binder instead of a real system connection.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), service.onBind(bind));
		app.bindMediaService();
		// Delivers the queued service connection to the application.
		idle();
	}

	/** Library mode with every file on the card tagged into the library. */
	void library() throws Exception {
		bind(1);
		app.mediaService.loadCardTracks(true);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	<T extends Activity> T open(Class<T> screen, Intent extras) {
		return Robolectric.buildActivity(screen, new Intent(app, screen).putExtras(extras)).setup().get();
	}

	/** Opens the screen the activity started, checking its class. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent i = started(from);
		org.junit.Assert.assertEquals(screen.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** The started activity's class name, or null. */
	static String next(Activity a) {
		Intent i = started(a);
		return i == null ? null : i.getComponent().getClassName();
	}

	static void menu(Activity a, int id) {
		shadowOf(a).clickMenuItem(id);
		idle();
	}

	/** The context menu item id on the row at position of the screen's list. */
	static void context(Activity a, final int pos, int id) {
		ListView list = list(a);
		// Builds a real row view for pos so the menu info carries it; position and id are both
		// pos.
		final View row = list.getAdapter().getView(pos, null, list);
		a.onContextItemSelected(new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(row, pos, pos);
			}
		});
		idle();
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.ListContent);
	}

	static void tap(AdapterView<?> list, int pos) {
		shadowOf(list).performItemClick(pos);
		idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		// String.valueOf turns a missing message into the text "null" rather than throwing.
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	static void button(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	static List rows(Activity a) {
		// Works only for screens that extend GSiListActivity; any other activity makes the cast
		// fail.
		return ((com.beldarex.common.GSiListActivity) a).items;
	}
}
