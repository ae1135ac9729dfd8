/*
 * Shows a fixed four-entry media library menu and opens the matching list screen. Each entry
 * starts its screen with a "CMD" extra: 0 for the SD media list and for the music library, 1 for
 * the karaoke library, and 3 for the movie list in the SD song list screen. List clicks and the
 * Select option both end in openEntry. onResume rebuilds the list only when the locale changed.
 */
package com.beldarex.gsimusic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.beldarex.common.GSiListActivity;
import com.beldarex.gsiplayernl.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MediaLibraryItemClickListener;
import unnamed.MediaLibraryTouchListener;

public class GSiMusicMediaLibrary extends GSiListActivity {
	/**
	 * Starts at 999, the same value as the main menu's defaultId.
	 */
	public int selectedIndex = 999;

	@Override
	public final Context getHostContext() {
		return this;
	}

	/**
	 * Matches by the entry's localized text. A position outside the list gives null, which matches
	 * nothing, so no screen opens.
	 */
	public final void openEntry( int position ) {
		String entry = null;
		if ( this.items != null && position >= 0 && position < this.items.size() ) {
			entry = (String)this.items.get( position );
		}

		if ( this.getString( R.string.TK_MUSIC_SDMEDIALIST_MLT ).equals( entry ) ) {
			Intent intent = new Intent();
			intent.putExtra( "CMD", 0 );
			intent.setClass( this, GSiMusicSDSongList.class );
			this.startActivity( intent );
		} else if ( this.getString( R.string.TK_MUSIC_MUSIC_LIBRARY_MLT ).equals( entry ) ) {
			Intent intent = new Intent();
			intent.putExtra( "CMD", 0 );
			intent.setClass( this, GSiMusicMusicLibrary.class );
			this.startActivity( intent );
		} else if ( this.getString( R.string.TK_MUSIC_KARAOKE_LIBRARY_MLT ).equals( entry ) ) {
			Intent intent = new Intent();
			intent.putExtra( "CMD", 1 );
			intent.setClass( this, GSiMusicMusicLibrary.class );
			this.startActivity( intent );
		} else if ( this.getString( R.string.TK_MUSIC_MOVIE_LIBRARY_MLT ).equals( entry ) ) {
			Intent intent = new Intent();
			intent.putExtra( "CMD", 3 );
			intent.setClass( this, GSiMusicSDSongList.class );
			this.startActivity( intent );
		}

	}

	@Override
	protected final List loadItems() {
		// The order must match the four icons from getIconResIds, one to one.
		List entries = new ArrayList();
		entries.clear();
		entries.add( this.getString( R.string.TK_MUSIC_SDMEDIALIST_MLT ) );
		entries.add( this.getString( R.string.TK_MUSIC_MUSIC_LIBRARY_MLT ) );
		entries.add( this.getString( R.string.TK_MUSIC_KARAOKE_LIBRARY_MLT ) );
		entries.add( this.getString( R.string.TK_MUSIC_MOVIE_LIBRARY_MLT ) );
		return entries;
	}

	@Override
	protected final int[] getIconResIds() {
		return new int[] { R.drawable.sdmedia, R.drawable.musiclib, R.drawable.karalib,
				R.drawable.movielib };
	}

	@Override
	protected final View.OnCreateContextMenuListener getContextMenuListener() {
		return null;
	}

	@Override
	protected final AdapterView.OnItemClickListener getItemClickListener() {
		return new MediaLibraryItemClickListener( this );
	}

	@Override
	protected final String getHeadingText() {
		return this.getString( R.string.TK_MUSIC_MEDIA_LIBRARY_MLT );
	}

	@Override
	protected final int getListType() {
		return 1;
	}

	@Override
	protected final View.OnTouchListener getTouchListener() {
		return new MediaLibraryTouchListener( this );
	}

	@Override
	protected void onCreate( Bundle bundle ) {
		super.onCreate( bundle );
		this.bindControls();
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		// Id 1 (Back) closes this screen; id 2 (Select) opens the entry at the current position.
		switch ( item.getItemId() ) {
			case 1:
				this.finish();
				break;
			case 2:
				this.openEntry( this.getCurrentPosition() );
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected( item );
	}

	@Override
	public boolean onPrepareOptionsMenu( Menu menu ) {
		// Clearing first keeps repeated preparations from adding the two items again.
		menu.clear();
		menu.add( 0, 1, 0, R.string.TK_MUSIC_BACK_SK ).setIcon( android.R.drawable.ic_menu_revert );
		menu.add( 0, 2, 0, R.string.TK_MUSIC_SELECT_SK ).setIcon( android.R.drawable.ic_menu_compass );
		return super.onPrepareOptionsMenu( menu );
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The entries and heading are localized strings, so they are rebuilt only when the locale
		// has changed since they were built.
		if ( this.localeChanged() ) {
			this.updateHeading();
			this.setupAdapter();
		}

		if ( this.noteText != null ) {
			this.noteText.setVisibility( View.INVISIBLE );
			this.noteText.setText( "" );
		}

	}
}
