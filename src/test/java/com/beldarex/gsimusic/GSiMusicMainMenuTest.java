/*
 * Opens GSiMusicMainMenu with the full library and in the folder mode after bind(0), then taps
 * grid cells. The tests check which screen or web page each cell starts and which about and error
 * dialogs appear. They also check that exit stops playback and saves the list, and that a card
 * ejection handled after the menu is destroyed starts nothing.
 */
package com.beldarex.gsimusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.beldarex.gsiplayernl.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The main menu grid: each item as the user taps it, help, about and exit. */
public class GSiMusicMainMenuTest extends ScreenTestBase {
	GSiMusicMainMenu menu() {
		return open(GSiMusicMainMenu.class, new Intent());
	}

	@Test
	public void itemsOpenTheirScreens() throws Exception {
		library();
		GSiMusicMainMenu menu = menu();
		GridView grid = menu.findViewById(R.id.ListContent);
		assertEquals(menu.getString(R.string.TK_MUSIC_MEDIA_LIBRARY_MLT), rows(menu).get(0));
		// Index 2 is the web page, which is checked by its data URI instead of a component.
		String[] screens = { GSiMusicMediaLibrary.class.getName(), GSiMusicPlayList.class.getName(), null,
				GSiMusicSDInfo.class.getName(), GSiMusicSetting.class.getName(), GSiMusicUserManual.class.getName() };
		for (int i = 0; i < screens.length; i++) {
			tap(grid, i);
			Intent started = started(menu);
			if (screens[i] != null)
				assertEquals(screens[i], started.getComponent().getClassName());
			else
				assertEquals("http://www.player-home.example/index.html", started.getDataString());
		}
		// about shows the versions in a dialog
		tap(grid, 6);
		// The dialog text must contain this fixed build string.
		assertTrue(message().contains("120411_0022"));
		// with the card removed, SD info shows an error instead
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tap(grid, 3);
		// With the card removed, the SD info cell starts nothing.
		assertNull(started(menu));
		assertEquals(menu.getString(R.string.TK_MUSIC_MEMORYCARD_REMOVE_PPI), message());
		// when the package lookup fails, about still shows its dialog
		shadowOf(app.getPackageManager()).deletePackage("com.beldarex.gsiplayer");
		tap(grid, 6);
		// The same fixed string still appears, so the dialog text does not depend on the package
		// lookup.
		assertTrue(message().contains("120411_0022"));
	}

	@Test
	public void folderModeHasNoLibraryItemsAndOneTouchOpensOnce() throws Exception {
		bind(0);
		GSiMusicMainMenu menu = Robolectric.buildActivity(GSiMusicMainMenu.class, new Intent(app, GSiMusicMainMenu.class)).setup().visible().get();
		// Folder mode shows six cells, with the web browser first instead of the media library.
		assertEquals(6, rows(menu).size());
		assertEquals(menu.getString(R.string.TK_MUSIC_WEBBROWSER_MLI), rows(menu).get(0));
		GridView grid = menu.findViewById(R.id.ListContent);
		// The cells must be laid out before their positions are read.
		idle();
		View help = grid.getChildAt(3);
		// The centre of cell 3, the help item in this mode.
		float x = help.getLeft() + help.getWidth() / 2f, y = help.getTop() + help.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing the clock by a second lets any delayed click handling run, so a second start
		// would show up.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(GSiMusicUserManual.class.getName(), next(menu));
		// One touch starts exactly one screen.
		assertNull(next(menu));
		// a finger that moves slightly on the item before it lifts still opens it
		t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moves 2 px right and 1 px down before lifting.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x + 2, y + 1, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + 2, y + 1, 0));
		idle();
		assertEquals(GSiMusicUserManual.class.getName(), next(menu));
	}

	@Test
	public void helpShowsTheManual() throws Exception {
		bind(0);
		GSiMusicUserManual help = open(GSiMusicUserManual.class, new Intent());
		assertEquals(help.getString(R.string.TK_MUSIC_USERMANUAL_TXT), ((TextView) help.findViewById(R.id.ManualText)).getText().toString());
	}

	@Test
	public void exitStopsThePlayerAndSavesTheList() throws Exception {
		String a = media("a.mp3", "A", "X").getPath(), b = media("b.mp3", "B", "Y").getPath();
		bind(0);
		app.mediaService.playTrackAt(1);
		idle();
		// The state is 3 while track 1 plays, and the exit cell must bring it to 0.
		assertEquals(3, app.mediaService.getPlayerState());
		GSiMusicMainMenu menu = menu();
		tap(menu.<GridView>findViewById(R.id.ListContent), 5);
		assertEquals(0, app.mediaService.getPlayerState());
		// Exit saves the current list, in order, under the temporary playlist name.
		assertEquals(Arrays.asList(a, b), Arrays.asList(app.mediaService.getPlaylistPaths("BeldaRexTemp")));
		// The menu closes with result code 1 and is finishing.
		assertEquals(1, shadowOf(menu).getResultCode());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void cardRemovedAsTheMenuClosesStartsNothingOnceTheMenuIsGone() throws Exception {
		bind(0);
		ActivityController<GSiMusicMainMenu> shown = Robolectric.buildActivity(GSiMusicMainMenu.class, new Intent(app, GSiMusicMainMenu.class)).setup();
		// Only a weak reference is kept, so the test can see when the menu is collected.
		WeakReference<GSiMusicMainMenu> menu = new WeakReference<>(shown.get());
		idle();
		// the service's receiver tells the menu's listener; the menu is closed and collected before it is handled
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(card)));
		// Runs only one main-looper task, so the ejection is not yet fully handled when the menu
		// is destroyed.
		shadowOf(Looper.getMainLooper()).runOneTask();
		shown.pause().stop().destroy();
		// Drops the controller's strong reference to the menu.
		shown = null;
		// Runs up to 100 rounds of garbage collection, 20 ms apart, until the menu is gone.
		for (int i = 0; i < 100 && menu.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(menu.get());
		// Runs the remaining queued work, which must not start any activity.
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
