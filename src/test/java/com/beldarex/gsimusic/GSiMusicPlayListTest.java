/*
 * Drives the playlist screens through the base class's helpers: menu options by item id, dialog
 * buttons, row taps and the screen each action opens. Three card files are set up first, and the
 * results are checked both on screen and in the media service's stored playlists. The first test
 * follows one playlist from an empty list through creation (with songs picked on the card song
 * list), refused and empty names, playing and deletion. The second removes, adds and plays songs
 * inside a playlist. The third sends marked card songs to an existing or a new playlist.
 */
package com.beldarex.gsimusic;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;

import com.beldarex.gsiplayernl.R;

import java.util.Arrays;

import org.junit.Test;

/** User playlists: new with chosen songs, open, play, delete; a playlist's songs: remove, add, play. */
public class GSiMusicPlayListTest extends ScreenTestBase {
	/**
	 * Card paths of the three files made by card(), used as the expected rows. Card order is a1,
	 * a2, b1, so row 0 is a1 and row 2 is b1.
	 */
	String a1, a2, b1;

	/**
	 * Must run before any screen opens so that the library holds the three files. Two artists are
	 * used, and a1 and b1 share the same title.
	 */
	void card() throws Exception {
		a1 = media("a1.mp3", "Ann", "First").getPath();
		a2 = media("a2.mp3", "Ann", "Second").getPath();
		b1 = media("b1.mp3", "Bob", "First").getPath();
		library();
	}

	/** Option New, the name typed, OK. */
	static void create(GSiMusicPlayList lists, String name) {
		// Precondition: lists is the open playlist screen. Item 1 opens the name dialog, whose
		// nameInput must be filled before the positive button is pressed.
		menu(lists, 1);
		lists.nameInput.setText(name);
		button(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void newPlaylistWithChosenSongsOpensPlaysAndDeletes() throws Exception {
		card();
		GSiMusicPlayList lists = open(GSiMusicPlayList.class, new Intent());
		// With no playlist yet, option 2 (play) and option 3 (delete) both answer with the
		// not-found message instead of acting.
		menu(lists, 2);
		assertEquals(lists.getString(R.string.TK_MUSIC_ANY_PLAYLIST_NOT_FOUND_PPI), message());
		menu(lists, 3);
		assertEquals(lists.getString(R.string.TK_MUSIC_ANY_PLAYLIST_NOT_FOUND_PPI), message());

		create(lists, "Mine");
		// Creating "Mine" hands over to the card song list, which shows every card file in card
		// order for choosing.
		GSiMusicSDSongList choose = follow(lists, GSiMusicSDSongList.class);
		assertEquals(Arrays.asList(a1, a2, b1), rows(choose));
		// Option 5 with nothing marked only warns. After rows 0 and 2 are marked, it finishes the
		// chooser and opens the new playlist holding a1 and b1, in card order.
		menu(choose, 5);
		assertEquals(choose.getString(R.string.TK_MUSIC_NOT_SELECT_SONG_PPI), message());
		tap(list(choose), 0);
		tap(list(choose), 2);
		menu(choose, 5);
		assertTrue(choose.isFinishing());
		GSiMusicUserSongList mine = follow(choose, GSiMusicUserSongList.class);
		assertEquals(Arrays.asList(a1, b1), rows(mine));

		// the same name in other case is refused; an empty name creates nothing
		create(lists, "mINE");
		// "mINE" is refused as the same name, so the name check ignores case.
		assertEquals(lists.getString(R.string.TK_MUSIC_PLAYLIST_THE_SAME_PPI), message());
		create(lists, "");
		// Still only "Mine" after both attempts: neither the refused name nor the empty one added
		// a playlist.
		assertEquals(Arrays.asList("Mine"), Arrays.asList(app.mediaService.getPlaylistNames()));
		started(lists);
		context(lists, 1, 2);
		// Context item 2 on row 1 answers with the empty-list message rather than acting.
		assertEquals(lists.getString(R.string.TK_MUSIC_EMPTYLIST_PPI), message());

		menu(lists, 2);
		// Option 2 plays the list: the player screen is started and the service's current playlist
		// is "Mine", with type 4.
		Intent player = started(lists);
		assertEquals(GSiMusicMainContainer.class.getName(), player.getComponent().getClassName());
		assertEquals("Mine", app.mediaService.getCurrentPlaylist().name);
		assertEquals(4, app.mediaService.getCurrentPlaylist().type);
		tap(list(lists), 0);
		// Tapping the playlist row opens a screen for it, naming it in the CMDARG extra.
		assertEquals("Mine", started(lists).getStringExtra("CMDARG"));

		menu(lists, 3);
		button(DialogInterface.BUTTON_POSITIVE);
		// Deleting the last playlist leaves one empty row on screen, and getPlaylistNames returns
		// null rather than an empty array.
		assertEquals(Arrays.asList(""), rows(lists));
		assertNull(app.mediaService.getPlaylistNames());
	}

	@Test
	public void playlistSongsAreRemovedTwiceAddedAndPlayed() throws Exception {
		card();
		// The playlist is made directly in the service and its screen is opened by name through
		// CMDARG, skipping the creation dialog.
		app.mediaService.createUserPlaylist("Mix", new String[] { a1, a2, b1 });
		GSiMusicUserSongList mix = open(GSiMusicUserSongList.class, new Intent().putExtra("CMDARG", "Mix"));
		menu(mix, 5);
		assertEquals(mix.getString(R.string.TK_MUSIC_NOT_SELECT_SONG_PPI), message());
		// Option 3 marks every row (3 of 3) and option 4 clears them all, so the loop below starts
		// with nothing marked.
		menu(mix, 3);
		assertEquals(3, list(mix).getCheckedItemCount());
		menu(mix, 4);
		assertEquals(0, list(mix).getCheckedItemCount());
		// Each pass marks row 0 and removes it with option 5 and a confirmation. The first pass
		// drops a1, leaving a2 and b1; the second drops a2, leaving b1. The screen and the stored
		// list must agree after each pass.
		for (String[] left : new String[][] { { a2, b1 }, { b1 } }) {
			tap(list(mix), 0);
			menu(mix, 5);
			button(DialogInterface.BUTTON_POSITIVE);
			assertEquals(Arrays.asList(left), rows(mix));
			assertEquals(Arrays.asList(left), Arrays.asList(app.mediaService.getPlaylistPaths("Mix")));
		}
		context(mix, 0, 2);
		// Context item 2 on row 0 starts playback with CMD 0 and makes "Mix" the current playlist.
		assertEquals(0, started(mix).getIntExtra("CMD", -1));
		assertEquals("Mix", app.mediaService.getCurrentPlaylist().name);

		// Option 1 closes the song list and opens the card song list for adding. Marking row 0
		// (a1) appends it after the remaining b1, and the playlist screen is started again for
		// "Mix".
		menu(mix, 1);
		assertTrue(mix.isFinishing());
		GSiMusicSDSongList add = follow(mix, GSiMusicSDSongList.class);
		tap(list(add), 0);
		menu(add, 5);
		assertEquals("Mix", started(add).getStringExtra("CMDARG"));
		assertEquals(Arrays.asList(b1, a1), Arrays.asList(app.mediaService.getPlaylistPaths("Mix")));
	}

	@Test
	public void markedCardSongsGoToANewOrAnExistingPlaylist() throws Exception {
		card();
		app.mediaService.createUserPlaylist("Mix", new String[] { b1 });
		GSiMusicSDSongList all = open(GSiMusicSDSongList.class, new Intent().putExtra("CMD", 0));
		// Option 5 on the card list (opened with CMD 0) warns when nothing is marked. With row 1
		// (a2) marked, it opens the playlist picker instead.
		menu(all, 5);
		assertEquals(all.getString(R.string.TK_MUSIC_NOT_SELECT_SONG_PPI), message());
		tap(list(all), 1);
		menu(all, 5);
		GSiMusicPlayList pick = follow(all, GSiMusicPlayList.class);
		// The picker's first row is the new-playlist entry, followed by the existing playlist
		// names.
		assertEquals(Arrays.asList(pick.getString(R.string.TK_MUSIC_NEWPLAYLIST_MLI), "Mix"), rows(pick));
		// Picking "Mix" appends a2 after its b1.
		tap(list(pick), 1);
		assertEquals("Mix", started(pick).getStringExtra("CMDARG"));
		assertEquals(Arrays.asList(b1, a2), Arrays.asList(app.mediaService.getPlaylistPaths("Mix")));

		// Row 1 is still marked on the card list, so a second option 5 reopens the picker. Row 0
		// asks for a name, and "Fresh" is created holding just a2.
		menu(all, 5);
		pick = follow(all, GSiMusicPlayList.class);
		tap(list(pick), 0);
		pick.nameInput.setText("Fresh");
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Fresh", started(pick).getStringExtra("CMDARG"));
		assertEquals(Arrays.asList(a2), Arrays.asList(app.mediaService.getPlaylistPaths("Fresh")));
	}
}
