/*
 * Writes four files: two by Ann and one by Bob across albums First and Second, plus one video with
 * no tags. After library() runs, the tests open library screens, tap rows or menu items, and check
 * the rows shown, the intent each screen starts and the playlist the service then holds. card()
 * must run before any assertion reads a1, a2, b1 or m. The playlist types seen are 1 for the SD
 * song list, 5 for an artist and 6 for an album.
 */
package com.beldarex.gsimusic;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.beldarex.common.parcelables.PlaylistInfo;
import com.beldarex.gsiplayernl.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Media library, music/karaoke library, SD lists, artists, albums, their songs and the current list. */
public class GSiMusicLibraryListsTest extends ScreenTestBase {
	/**
	 * Paths set by card(): a1 and a2 are Ann's on First and Second, b1 is Bob's on First, and m is
	 * the video.
	 */
	String a1, a2, b1, m;

	void card() throws Exception {
		a1 = media("music/a1.mp3", "Ann", "First").getPath();
		a2 = media("music/a2.mp3", "Ann", "Second").getPath();
		b1 = media("music/b1.mp3", "Bob", "First").getPath();
		m = media("video/m.mp4", null, null).getPath();
		// Called only after all four files exist, so the library is built with them.
		library();
	}

	static String heading(Activity a) {
		return ((TextView) a.findViewById(R.id.ListHeadingText)).getText().toString();
	}

	/** Asserts the service's list is named name of type, and the player opened at row. */
	void playing(Activity from, String name, int type, int row) throws Exception {
		// CMD carries the player's starting row; a missing extra reads as -1 and fails the check.
		Intent player = started(from);
		assertEquals(GSiMusicMainContainer.class.getName(), player.getComponent().getClassName());
		assertEquals(row, player.getIntExtra("CMD", -1));
		PlaylistInfo info = app.mediaService.getCurrentPlaylist();
		assertEquals(name, info.name);
		assertEquals(type, info.type);
	}

	static List sorted(List l) {
		// Sorts a copy, leaving the caller's list in its shown order.
		List s = new java.util.ArrayList(l);
		java.util.Collections.sort(s);
		return s;
	}

	List current() throws Exception {
		List l = new java.util.ArrayList();
		// The service fills the given list with its current playlist's tracks.
		app.mediaService.getPlaylistAndTracks(l);
		return l;
	}

	@Test
	public void mediaLibraryOpensTheCardListsWhichPlay() throws Exception {
		card();
		GSiMusicMediaLibrary media = open(GSiMusicMediaLibrary.class, new Intent());
		GridView grid = media.findViewById(R.id.ListContent);
		tap(grid, 0);
		GSiMusicSDSongList all = follow(media, GSiMusicSDSongList.class);
		// The first cell lists every card file, the video included.
		assertEquals(Arrays.asList(a1, a2, b1, m), rows(all));
		tap(grid, 3);
		GSiMusicSDSongList movies = follow(media, GSiMusicSDSongList.class);
		assertEquals(Arrays.asList(m), rows(movies));
		assertEquals(media.getString(R.string.TK_MUSIC_SDMOVIELIST_MLT), heading(movies));
		tap(grid, 2);
		// The third cell starts the player directly, with 1 in CMD.
		assertEquals(1, started(media).getIntExtra("CMD", -1));
		tap(grid, 1);
		GSiMusicMusicLibrary music = follow(media, GSiMusicMusicLibrary.class);
		tap(music.<GridView>findViewById(R.id.ListContent), 0);
		GSiMusicSDSongList songs = follow(music, GSiMusicSDSongList.class);
		// the library gives a media type's files in its own order
		assertEquals(Arrays.asList(a1, a2, b1), sorted(rows(songs)));
		// long-press Play on the second song plays the music list from there
		context(songs, 1, 6);
		playing(songs, songs.getString(R.string.TK_MUSIC_SDSONGLIST_MLT), 1, 1);
		// The service's list matches the rows in the order they were shown, not sorted.
		assertEquals(rows(songs), current());
	}

	@Test
	public void artistAndAlbumSongsPlay() throws Exception {
		card();
		GSiMusicArtistListing artists = open(GSiMusicArtistListing.class, new Intent().putExtra("CMD", 0));
		assertEquals(Arrays.asList("Ann", "Bob"), rows(artists));
		tap(list(artists), 0);
		GSiMusicSongList ann = follow(artists, GSiMusicSongList.class);
		// An artist's list holds only that artist's songs and is headed by the artist's name.
		assertEquals(Arrays.asList(a1, a2), rows(ann));
		assertEquals("Ann", heading(ann));
		tap(list(ann), 1);
		// The list is type 5 and named after the artist, and playback starts at the tapped row 1.
		playing(ann, "Ann", 5, 1);
		assertEquals(Arrays.asList(a1, a2), current());
		// Play on the artist listing queues the first artist's songs
		menu(artists, 2);
		playing(artists, "Ann", 5, 0);

		GSiMusicAlbumListing albums = open(GSiMusicAlbumListing.class, new Intent().putExtra("CMD", 0));
		assertEquals(Arrays.asList("First", "Second"), rows(albums));
		// The fourth menu item opens the first album, whose songs come from both artists.
		menu(albums, 3);
		GSiMusicSongList first = follow(albums, GSiMusicSongList.class);
		assertEquals(Arrays.asList(a1, b1), rows(first));
		menu(first, 2);
		// Album lists are type 6 and named after the album.
		playing(first, "First", 6, 0);
		assertEquals(Arrays.asList(a1, b1), current());
	}

	@Test
	public void albumWithoutSongsShowsItsNameAndPlaysNothing() throws Exception {
		card();
		// No card file has this album name, yet the screen still opens with it as the heading.
		GSiMusicSongList none = open(GSiMusicSongList.class, new Intent().putExtra("CMD", 3).putExtra("CMDARG", "Third"));
		assertEquals("Third", heading(none));
		assertTrue(rows(none).isEmpty());
		menu(none, 2);
		// Play on an empty list starts no activity.
		assertNull(started(none));
	}

	@Test
	public void currentListShowsAndPlaysTheServiceList() throws Exception {
		card();
		GSiMusicSongList list = open(GSiMusicSongList.class, new Intent().putExtra("CMD", 0));
		// CMD 0 shows the service's current list, which here holds all four files.
		assertEquals(Arrays.asList(a1, a2, b1, m), rows(list));
		tap(list(list), 2);
		// The tapped row is passed as CMD, and the list itself is left unchanged.
		assertEquals(2, started(list).getIntExtra("CMD", -1));
		assertEquals(Arrays.asList(a1, a2, b1, m), current());
	}

	@Test
	public void emptyCardShowsErrors() throws Exception {
		// library() runs with no media written, so every list is empty.
		library();
		GSiMusicArtistListing artists = open(GSiMusicArtistListing.class, new Intent().putExtra("CMD", 0));
		menu(artists, 2);
		// Play on the artist listing shows a refresh-library message instead of starting playback.
		assertEquals(artists.getString(R.string.TK_MUSIC_REFRESH_LIBRARY_PPI), message());
		GSiMusicSDSongList all = open(GSiMusicSDSongList.class, new Intent().putExtra("CMD", 0));
		menu(all, 2);
		assertEquals(all.getString(R.string.TK_MUSIC_NOANYFILES_MLT), message());
		assertNull(started(all));
	}

	@Test
	public void musicLibraryOfAnotherModeShowsArtistAndAlbum() throws Exception {
		library();
		// a mode other than music (0) or karaoke (1) lists only artist and album, with three icons given
		GSiMusicMusicLibrary other = open(GSiMusicMusicLibrary.class, new Intent().putExtra("CMD", 2));
		// Lets the grid lay out its cells before they are counted.
		idle();
		GridView grid = other.findViewById(R.id.ListContent);
		assertEquals(2, grid.getChildCount());
		assertEquals(other.getString(R.string.TK_MUSIC_ALBUM_MLI), ((TextView) grid.getChildAt(1).findViewById(R.id.listtext)).getText().toString());
	}
}
