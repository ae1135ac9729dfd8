/*
 * Shows the music library's top-level menu and opens the chosen section. The CMD extra sets the
 * mode before the base list is built. Mode 0 lists SD songs, artist and album, and mode 1 lists
 * the SD karaoke list, artist and album. The heading and icons follow the same mode. Selecting an
 * entry through the Select menu item goes to openItem, which matches the entry's text against the
 * string resources and starts the matching screen, passing the mode on as a CMD extra.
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

import unnamed.MusicLibraryItemClickListener;
import unnamed.MusicLibraryTouchListener;

public class GSiMusicMusicLibrary extends GSiListActivity {
	private int mode;
	public int selectedIndex = 999;
	
	@Override
	protected final List loadItems() {
		// For a mode other than 0 or 1 no first entry is added, so the list holds only artist and
		// album.
		List<String> list = new ArrayList<String>();
		list.clear();
		
		if (mode == 0) {
			list.add( getString(R.string.TK_MUSIC_SDSONG_MLI) );
		}
		else if (mode == 1)
			list.add( getString(R.string.TK_MUSIC_SDKARAOKELIST_MLT) );
		
		list.add( getString(R.string.TK_MUSIC_ARTIST_MLI) );
		list.add( getString(R.string.TK_MUSIC_ALBUM_MLI) );
		return list;
	}
	
	@Override
	protected final int[] getIconResIds() {
		// Each icon array has three entries, in the order loadItems adds entries for modes 0 and
		// 1; every mode except 0 gets the karaoke icon first.
		if (mode == 0)
			return new int [] { R.drawable.sdsongs, R.drawable.artist, R.drawable.album };
		else
			return new int [] { R.drawable.sdkaras, R.drawable.artist, R.drawable.album };
	}
	@Override
	protected final View.OnCreateContextMenuListener getContextMenuListener() {
		// No context menu listener is supplied for this screen.
		return null;
	}
	@Override
	protected final AdapterView.OnItemClickListener getItemClickListener() {
		return new MusicLibraryItemClickListener(this);
	}
	@Override
	protected final String getHeadingText() {
		if (mode == 1)
			return getString(R.string.TK_MUSIC_KARAOKE_LIBRARY_MLT);
		else		
			return getString(R.string.TK_MUSIC_MUSIC_LIBRARY_MLT);
	}
	@Override
	protected final int getListType() {
		return 1;
	}
	@Override
	public final Context getHostContext() {
		return this;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int currentPos;
		
	    // Handle all of the possible menu actions.
		switch (item.getItemId()) {
			// Ids 1 and 2 are the Back and Select items added in onPrepareOptionsMenu; any other
			// id only reaches the superclass.
			case 1:
				finish();
				break;
			case 2:
				// Select opens whatever row is at the current list position.
				currentPos = getCurrentPosition();
				openItem(currentPos);
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt each time it is prepared, so items never pile up across
		// openings.
		menu.clear();
		menu.add(0, 1, 0, R.string.TK_MUSIC_BACK_SK).setIcon(android.R.drawable.ic_menu_revert);
	    menu.add(0, 2, 0, R.string.TK_MUSIC_SELECT_SK).setIcon(android.R.drawable.ic_menu_compass);
		return super.onPrepareOptionsMenu(menu);
	}
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {	    
	    // The mode is read before super.onCreate, so it is already set if the base class calls
	    // loadItems or the other overrides during creation; with no extras it stays 0.
	    Bundle extras = getIntent().getExtras();    
	    if (extras != null) {
	    	mode = extras.getInt("CMD");
	    }
	    
	    // initialize standard behavior
	    super.onCreate(savedInstanceState);
	    
	    bindControls();
	  }

	  @Override
	  protected void onResume() {
	    super.onResume();
	    
	    // Locale change?
	    if (localeChanged()) {
	      // After a locale change the heading and adapter are rebuilt, so the shown labels and the
	      // strings openItem compares them against come from the same locale.
	      updateHeading();
	      setupAdapter();
	    }
	    
	    if (noteText != null) {
	      noteText.setVisibility(View.INVISIBLE);
	      noteText.setText("");
	    }    
	  }

	  /**
	   * Opens the library section at the given position.
	   */
	 public final void openItem(int currentPos) {
		    // An out-of-range position leaves gsiSd null, which equals none of the labels below,
		    // so nothing is started.
		    String gsiSd = null;
		    
		    if (items != null && currentPos >= 0 && currentPos < items.size())
		    	gsiSd = (String) items.get(currentPos);
		    
		    // Dispatch is by label text, so a section is found only when its displayed string
		    // matches the current resource string.
		    if (getString(R.string.TK_MUSIC_SDSONG_MLI).equals(gsiSd)) {
		    	Intent launchPreference = new Intent();
				// SD songs open the song list with CMD 1, while the karaoke list opens the same
				// screen with CMD 2.
				launchPreference.putExtra("CMD", 1);
				launchPreference.setClass(this, GSiMusicSDSongList.class);
				startActivity(launchPreference);    		    	
		    }
		    else if (getString(R.string.TK_MUSIC_SDKARAOKELIST_MLT).equals(gsiSd)) {
		    	
		    	Intent launchPreference = new Intent();
				launchPreference.putExtra("CMD", 2);
				launchPreference.setClass(this, GSiMusicSDSongList.class);
				startActivity(launchPreference);	    	
		    }
		    else if (getString(R.string.TK_MUSIC_ARTIST_MLI).equals(gsiSd)) {
		    	Intent launchPreference = new Intent();
		    	// Artist and album pass CMD 1 in karaoke mode and 0 otherwise; for example, mode 1
		    	// opens the artist listing with CMD 1.
		    	if ( 1 == mode )
					launchPreference.putExtra("CMD", 1);
		    	else
		    		launchPreference.putExtra("CMD", 0);
				launchPreference.setClass(this, GSiMusicArtistListing.class);
				startActivity(launchPreference);
		    }
		    else if (getString(R.string.TK_MUSIC_ALBUM_MLI).equals(gsiSd)) {
		    	Intent launchPreference = new Intent();
		    	if ( 1 == mode )
					launchPreference.putExtra("CMD", 1);
		    	else
		    		launchPreference.putExtra("CMD", 0);
				launchPreference.setClass(this, GSiMusicAlbumListing.class);
				startActivity(launchPreference);				
		    }				
	}
	
	
	@Override
	protected final View.OnTouchListener getTouchListener() {
		return new MusicLibraryTouchListener(this);
	}
}
