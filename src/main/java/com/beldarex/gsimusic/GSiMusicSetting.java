/*
 * Shows three fixed rows (language, player mode, error messages) and opens a single-choice dialog
 * for a row through selectItem. Listeners built with this activity receive the dialog's events,
 * and the apply methods push a choice to the media service. applyLocale also reloads this screen's
 * strings. applyPlayerMode starts a card rescan whose progress comes back through
 * handleLibraryUpdate until done equals total. progressDialog is non-null only while a rescan is
 * shown.
 */
package com.beldarex.gsimusic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.beldarex.common.GSiListActivity;
import com.beldarex.gsiplayernl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.LocalVideoScanner;
import unnamed.SettingLanguageCancelListener;
import unnamed.SettingLanguageChoiceListener;
import unnamed.SettingLanguageConfirmListener;
import unnamed.SettingErrorMessageConfirmListener;
import unnamed.SettingPlayerModeCancelListener;
import unnamed.SettingErrorMessageCancelListener;
import unnamed.SettingItemClickListener;
import unnamed.SettingPlaybackListener;
import unnamed.SettingPlayerModeChoiceListener;
import unnamed.SettingErrorMessageChoiceListener;
import unnamed.SettingPlayerModeConfirmListener;
import unnamed.SettingTouchListener;

/**
 * Settings grid: language, player mode (folder or library, with a rescan of the card) and error
 * messages, each chosen in a single-choice dialog.
 */
public class GSiMusicSetting extends GSiListActivity {
	public int touchedIndex = 999;
	/** Language picked in the dialog; null until a row is picked. */
	public Locale selectedLocale = null;
	/** Player mode picked in the dialog. */
	public int selectedPlayerMode = 0;
	/** Error message option picked in the dialog. */
	public int selectedErrorMessage = 0;
	private ProgressDialog progressDialog = null;

	public static GSiMusic getMusicApp(GSiMusicSetting setting) {
		return setting.musicApp;
	}

	/**
	 * Progress of the rescan started by applyPlayerMode; the progress dialog closes when it is done.
	 */
	public static void handleLibraryUpdate(GSiMusicSetting setting, int done, int total) {
		// Updates with no rescan dialog open are ignored; the max is taken from the latest total
		// on every update.
		if (null != setting && null != setting.progressDialog) {
			setting.progressDialog.setMax(total);
			setting.progressDialog.setProgress(done);
			// On the last update, e.g. done 120 of total 120, the dialog closes and the field is
			// cleared, so later updates are ignored.
			if (done == total) {
				setting.progressDialog.dismiss();
				setting.progressDialog = null;
			}
		}
	}

	/**
	 * Opens the dialog of the setting at the given position.
	 */
	public void selectItem(int position) {
		// The title is the row text, so position must index items; positions above 2 return before
		// any dialog is built.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle((String) items.get(position));
		try {
			switch (position) {
			case 0:
				// The language choice starts empty, while the other two start at the service's
				// current value, which is also the row shown checked.
				selectedLocale = null;
				builder.setSingleChoiceItems(new String[] { getString(R.string.TK_MUSIC_LANGUAGE_ENGLISH),
						getString(R.string.TK_MUSIC_LANGUAGE_CHINESE), getString(R.string.TK_MUSIC_LANGUAGE_JAPANESE) },
						musicApp.mediaService.getLanguageIndex(), new SettingLanguageChoiceListener(this))
					.setPositiveButton(R.string.TK_MUSIC_OK_SK, new SettingLanguageConfirmListener(this))
					.setNegativeButton(R.string.TK_MUSIC_CANCEL_SK, new SettingLanguageCancelListener(this));
				break;
			case 1:
				selectedPlayerMode = musicApp.mediaService.getPlayerMode();
				builder.setSingleChoiceItems(new String[] { getString(R.string.TK_MUSIC_FOLDER_MODE),
						getString(R.string.TK_MUSIC_LIBRARY_MODE) }, selectedPlayerMode, new SettingPlayerModeChoiceListener(this))
					.setPositiveButton(R.string.TK_MUSIC_OK_SK, new SettingPlayerModeConfirmListener(this))
					.setNegativeButton(R.string.TK_MUSIC_CANCEL_SK, new SettingPlayerModeCancelListener(this));
				break;
			case 2:
				selectedErrorMessage = musicApp.mediaService.getErrorMessageSetting();
				builder.setSingleChoiceItems(new String[] { getString(R.string.TK_MUSIC_ERRORMESSAGE_ON),
						getString(R.string.TK_MUSIC_ERRORMESSAGE_OFF) }, selectedErrorMessage, new SettingErrorMessageChoiceListener(this))
					.setPositiveButton(R.string.TK_MUSIC_OK_SK, new SettingErrorMessageConfirmListener(this))
					.setNegativeButton(R.string.TK_MUSIC_CANCEL_SK, new SettingErrorMessageCancelListener(this));
				break;
			default:
				return;
			}
		} catch (RemoteException e) {
			// If any service call fails, no dialog is shown.
			e.printStackTrace();
			return;
		}
		builder.create().show();
	}

	/**
	 * Sets the language in the service (stored with the preferences) and on this app, and shows
	 * this screen in it.
	 */
	public void applyLocale(Locale locale) {
		int index = -1;
		// Finds the locale among the three supported ones; with no match the index stays -1 and is
		// still sent to the service.
		for (int i = 0; i < 3; i++) {
			if (LocalVideoScanner.localeForIndex(i).equals(locale))
				index = i;
		}
		try {
			musicApp.mediaService.setLanguageIndex(index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The app locale is set and applied before the heading and rows are rebuilt, so they load
		// in the new language.
		musicApp.setLocale(locale);
		musicApp.applyLocale();
		updateHeading();
		setupAdapter();
	}

	/**
	 * Sets the player mode and rescans the card: library mode tags every file into the library.
	 */
	public void applyPlayerMode(int mode) {
		try {
			musicApp.mediaService.setPlayerMode(mode);
			// The non-cancelable dialog is shown before the scan starts, so early progress updates
			// find it; handleLibraryUpdate closes it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage(getString(R.string.TK_MUSIC_UPDATING_LIBRARY_PPI));
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Passes true only for mode 1, library mode; mode 0 rescans with false.
			musicApp.mediaService.startLibraryScan(1 == mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void applyErrorMessage(int errorMessage) {
		try {
			musicApp.mediaService.setErrorMessageSetting(errorMessage);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final Context getHostContext() {
		return this;
	}

	@Override
	protected final void initHelper() {
		helper = new SettingPlaybackListener(this);
	}

	@Override
	protected final List loadItems() {
		// Row order matches the cases of selectItem and the three icons of getIconResIds.
		List entries = new ArrayList();
		entries.add(getString(R.string.TK_MUSIC_LANGUAGE_MLI));
		entries.add(getString(R.string.TK_MUSIC_PLAYERMODE_MLI));
		entries.add(getString(R.string.TK_MUSIC_ERRORMESSAGE_MLI));
		return entries;
	}

	@Override
	protected final int[] getIconResIds() {
		return new int[] { R.drawable.settings, R.drawable.settings, R.drawable.settings };
	}

	@Override
	protected final View.OnCreateContextMenuListener getContextMenuListener() {
		return null;
	}

	@Override
	protected final AdapterView.OnItemClickListener getItemClickListener() {
		return new SettingItemClickListener(this);
	}

	@Override
	protected final String getHeadingText() {
		return getString(R.string.TK_MUSIC_SETTING_MLI);
	}

	@Override
	protected final int getListType() {
		return 1;
	}

	@Override
	protected final View.OnTouchListener getTouchListener() {
		return new SettingTouchListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindControls();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			finish();
			break;
		case 2:
			// Select opens the dialog of the focused row.
			selectItem(getCurrentPosition());
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared and rebuilt on each opening; ids 1 and 2 match onOptionsItemSelected.
		menu.clear();
		menu.add(0, 1, 0, R.string.TK_MUSIC_BACK_SK).setIcon(android.R.drawable.ic_menu_revert);
		menu.add(0, 2, 0, R.string.TK_MUSIC_SELECT_SK).setIcon(android.R.drawable.ic_menu_compass);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (localeChanged()) {
			updateHeading();
			setupAdapter();
		}
		// The note line is hidden and emptied on every return to this screen.
		if (null != noteText) {
			noteText.setVisibility(View.INVISIBLE);
			noteText.setText("");
		}
	}
}
