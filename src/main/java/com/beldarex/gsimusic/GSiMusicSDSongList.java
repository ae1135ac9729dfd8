/*
 * Lists media paths from the media service for a mode read from the launching intent, and acts on
 * them through the options and context menus. loadItems takes all paths in modes 0 and 4, or one
 * media type's paths otherwise. play hands the whole list to the service and opens the player at a
 * row. addMarked turns checked rows into paths and either sends them to the playlist picker or, in
 * mode 4, adds them straight into the named playlist. The mode also sets the heading and which
 * menu entries appear.
 */
package com.beldarex.gsimusic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.beldarex.common.GSiListActivity;
import com.beldarex.gsiplayernl.R;

import java.util.Arrays;
import java.util.List;

import unnamed.DialogUtil;
import unnamed.SDSongListCallback;
import unnamed.SDSongListContextMenuListener;
import unnamed.SDSongListItemClickListener;

/**
 * Media on the card. CMD 0 lists all of it, 1 music, 2 karaoke and 3 movies: rows are played,
 * marked, and the marked ones added to a playlist. CMD 4 picks songs for the playlist named in
 * CMDARG.
 */
public class GSiMusicSDSongList extends GSiListActivity {
	private int mode = 0;
	private String commandArg = null;

	/**
	 * Library scan progress; the list is reloaded when the scan is done.
	 */
	public static void handleLibraryUpdate(GSiMusicSDSongList list, int done, int total) {
		// Reloads only on the final update, e.g. done 40 of total 40; earlier progress calls, or a
		// null list, change nothing.
		if (null != list && done == total) {
			list.updateHeading();
			list.setupAdapter();
		}
	}

	@Override
	public final Context getHostContext() {
		return this;
	}

	@Override
	protected final void initHelper() {
		helper = new SDSongListCallback(this);
	}

	@Override
	protected final List loadItems() {
		String[] files = null;
		try {
			// CMD 1 to 3 are the media types music, karaoke and movie.
			if (0 == mode || 4 == mode)
				files = musicApp.mediaService.getAllPaths();
			else
				files = musicApp.mediaService.getPathsByMediaType(mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A failed service call leaves files null, so the list is null rather than empty.
		return null != files ? Arrays.asList(files) : null;
	}

	@Override
	protected final int[] getIconResIds() {
		return null;
	}

	@Override
	protected final View.OnCreateContextMenuListener getContextMenuListener() {
		return new SDSongListContextMenuListener(this);
	}

	@Override
	protected final AdapterView.OnItemClickListener getItemClickListener() {
		return new SDSongListItemClickListener(this);
	}

	@Override
	protected final String getHeadingText() {
		switch (mode) {
		case 0:
			return getString(R.string.TK_MUSIC_SDMEDIALIST_MLT);
		case 1:
			return getString(R.string.TK_MUSIC_SDSONGLIST_MLT);
		case 2:
			return getString(R.string.TK_MUSIC_SDKARAOKELIST_MLT);
		case 3:
			return getString(R.string.TK_MUSIC_SDMOVIELIST_MLT);
		default:
			// Mode 4, and any value above 3, shows CMDARG, the playlist name, as the heading; it
			// is null when the intent gave none.
			return commandArg;
		}
	}

	@Override
	protected final int getListType() {
		return 2;
	}

	@Override
	protected final View.OnTouchListener getTouchListener() {
		return null;
	}

	/**
	 * Sets this list as the service's playlist and opens the player at the given row.
	 */
	private void play(int position) {
		// With nothing to enqueue, the no-files error is shown and no player is opened.
		if (null == items || 0 == items.size()) {
			DialogUtil.showError(R.string.TK_MUSIC_NOANYFILES_MLT, this, 1);
			return;
		}
		try {
			// The service gets the full list, named by the heading, and the mode; if this call
			// fails the player is still opened.
			musicApp.mediaService.enqueue(getHeadingText(), items, mode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		// The row index travels as CMD; CLEAR_TOP with SINGLE_TOP reuses a running player screen
		// instead of stacking a new one.
		intent.putExtra("CMD", position);
		intent.setClass(this, GSiMusicMainContainer.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	/**
	 * CMD 4 appends the marked songs to its playlist and shows it; the other modes let the user
	 * pick a playlist for them.
	 */
	private void addMarked() {
		List checked = getCheckedPositions();
		if (0 == checked.size()) {
			DialogUtil.showError(R.string.TK_MUSIC_NOT_SELECT_SONG_PPI, this, 1);
			return;
		}
		String[] paths = new String[checked.size()];
		// Checked entries are Integer row positions; e.g. rows 0 and 2 give items 0 and 2 as the
		// paths, in checked order.
		for (int i = 0; i < paths.length; i++)
			paths[i] = (String) items.get(((Integer) checked.get(i)).intValue());

		Intent intent = new Intent();
		if (4 == mode) {
			try {
				musicApp.mediaService.addSongsToPlaylist(commandArg, paths);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// This screen finishes before the playlist screen starts, so Back does not return to
			// the picker.
			finish();
			intent.putExtra("CMDARG", commandArg);
			intent.setClass(this, GSiMusicUserSongList.class);
		} else {
			// Other modes send the paths as CMDARG, with CMD 1, to the playlist screen.
			intent.putExtra("CMD", 1);
			intent.putExtra("CMDARG", paths);
			intent.setClass(this, GSiMusicPlayList.class);
		}
		startActivity(intent);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item 6 plays from the long-pressed row; every item, 6 included, then goes on to the base
		// class.
		if (6 == item.getItemId())
			play(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			// A missing CMD reads as 0, all media, and a missing CMDARG as null; both are set
			// before super.onCreate runs.
			mode = extras.getInt("CMD");
			commandArg = extras.getString("CMDARG");
		}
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
			play(getCurrentPosition());
			break;
		case 3:
			setAllItemsChecked(true);
			break;
		case 4:
			setAllItemsChecked(false);
			break;
		case 5:
			addMarked();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Rebuilt on each opening; ids 1 to 5 match onOptionsItemSelected, and mode 4 drops Play
		// and labels item 5 OK.
		menu.clear();
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.TK_MUSIC_BACK_SK).setIcon(android.R.drawable.ic_menu_revert);
		if (4 != mode)
			menu.add(Menu.NONE, 2, Menu.NONE, R.string.TK_MUSIC_PLAY_PPLI).setIcon(android.R.drawable.ic_media_play);
		menu.add(Menu.NONE, 3, Menu.NONE, R.string.TK_MUSIC_SDSONGLIST_MARK_PPLI).setIcon(R.drawable.ic_menu_mark);
		menu.add(Menu.NONE, 4, Menu.NONE, R.string.TK_MUSIC_SDSONGLIST_UNMARK_PPLI).setIcon(R.drawable.ic_menu_clear_playlist);
		menu.add(Menu.NONE, 5, Menu.NONE, 4 == mode ? R.string.TK_MUSIC_OK_SK : R.string.TK_MUSIC_ADDSELECTEDTOPLAYLIST_MLT)
			.setIcon(android.R.drawable.ic_menu_add);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Heading and rows are rebuilt only when the locale changed while away, since their
		// strings come from resources.
		if (localeChanged()) {
			updateHeading();
			setupAdapter();
		}
	}
}
