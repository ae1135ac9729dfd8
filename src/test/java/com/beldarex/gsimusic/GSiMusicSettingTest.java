/*
 * Drives the settings grid: each setting is tapped, a row is picked in its choice dialog, and OK
 * or Cancel is pressed. The test checks that the value reached the media service, that the
 * language change relabels the screen, and that the player-mode change rescans the card behind a
 * progress dialog. Pausing the activity then writes the three values into the "GSiMusic" shared
 * preferences.
 */
package com.beldarex.gsimusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.beldarex.gsiplayernl.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings: language, player mode with its rescan, error messages; OK applies, Cancel does not. */
public class GSiMusicSettingTest extends ScreenTestBase {
	/** Taps the setting, picks the row in its dialog and presses the button. */
	static void choose(GridView grid, int setting, int row, int button) {
		// Grid position 0 is the language setting, 1 the player mode and 2 the error messages.
		tap(grid, setting);
		shadowOf(dialog()).clickOnItem(row);
		button(button);
	}

	@Test
	public void settingsAreAppliedAndSaved() throws Exception {
		media("a.mp3", "Ann", "First");
		media("b.mp3", "Bob", "Second");
		bind(0);
		// The controller is kept so the test can pause the activity later, which is when the
		// settings are saved.
		ActivityController<GSiMusicSetting> c = Robolectric.buildActivity(GSiMusicSetting.class, new Intent(app, GSiMusicSetting.class)).setup();
		GSiMusicSetting setting = c.get();
		GridView grid = setting.findViewById(R.id.ListContent);
		assertEquals(setting.getString(R.string.TK_MUSIC_LANGUAGE_MLI), rows(setting).get(0));

		// Language row 2 gives index 2, and the heading is redrawn at once in that language.
		choose(grid, 0, 2, DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, app.mediaService.getLanguageIndex());
		assertEquals("設定", ((TextView) setting.findViewById(R.id.ListHeadingText)).getText().toString());
		// Cancel after picking row 0 leaves the index at 2.
		choose(grid, 0, 0, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, app.mediaService.getLanguageIndex());

		choose(grid, 2, 1, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, app.mediaService.getErrorMessageSetting());

		// library mode: the card is rescanned into the library while a progress dialog shows
		choose(grid, 1, 1, DialogInterface.BUTTON_POSITIVE);
		// The latest dialog is the rescan's progress dialog. idle() lets the rescan finish and
		// dismiss it.
		Dialog progress = ShadowDialog.getLatestDialog();
		idle();
		assertFalse(progress.isShowing());
		assertEquals(1, app.mediaService.getPlayerMode());
		// Both card artists are listed in mode 1 once the rescan is done.
		assertEquals(Arrays.asList("Ann", "Bob"), Arrays.asList(app.mediaService.getArtistNames(1)));

		// Before this pause the preferences may not hold the values; the reads below check they
		// are written by then.
		c.pause();
		assertEquals(2, app.getSharedPreferences("GSiMusic", 0).getInt("PREF_LANG", -1));
		assertEquals(1, app.getSharedPreferences("GSiMusic", 0).getInt("PREF_ERRMSG", -1));
		assertEquals(1, app.getSharedPreferences("GSiMusic", 0).getInt("PREF_PLAYERMODE", -1));
	}
}
