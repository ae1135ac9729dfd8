/*
 * Lists the playlists kept by the media service and acts on the one picked. loadItems asks the
 * service for playlist names, puts a new-playlist entry first in mode 1, drops temporary entries
 * and stores the result in playlists, which getIconResIds, the menus and openItem read afterwards.
 * In mode 0 the options menu creates, plays, deletes or opens a playlist, and the context menu
 * plays one; in mode 1 picking a playlist adds the songs in cmdArgs to it. Deletion goes through a
 * confirm dialog whose answer arrives in onClick, which deletes in the service, removes the row
 * and points playlists at items.
 */
package com.beldarex.gsimusic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.beldarex.common.GSiListActivity;
import com.beldarex.gsiplayernl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DialogUtil;
import unnamed.PlayListCancelListener;
import unnamed.PlayListContextMenuListener;
import unnamed.PlayListItemClickListener;
import unnamed.PlayListKeyListener;
import unnamed.PlayListNewPlaylistListener;

/**
 * Playlist screen. Mode 0 browses, plays, deletes and opens playlists. Mode 1 shows a "new
 * playlist" entry first, and picking a playlist passes it with cmdArgs to addSongsToPlaylist.
 */
public class GSiMusicPlayList extends GSiListActivity implements DialogInterface.OnClickListener {

	public int mode;
	public String [] cmdArgs;
	/**
	 * Holds the list from the last loadItems, or null when mode 0 got no names; onClick repoints
	 * it at items after a delete.
	 */
	public List playlists = null;
	private AlertDialog dialog = null;
	public EditText nameInput = null;
	
	/**
	 * getMusic and getMusicService both return the host's musicApp, giving code that holds only
	 * the host a way to reach it.
	 */
	public static GSiMusic getMusic(final GSiMusicPlayList host) {
		return host.musicApp;
	}
	
	@Override
	protected final List loadItems() {
		String names [] = null;		
		try {
			// A RemoteException is only printed, leaving names null, so the fallback branch below
			// is taken.
			names = getMusic(this).mediaService.getPlaylistNames();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		if ( null != names ) {
			if ( 1 == mode ) {
				// Mode 1 shifts each name one place right; for example, names [A, B] become
				// [new-playlist label, A, B].
				String array [] = new String[names.length + 1];
				array[0] = getString(R.string.TK_MUSIC_NEWPLAYLIST_MLI);
				for ( int i = 1 ; i < array.length; i++ )
					array[ i ] = names[i-1];
				playlists = Arrays.asList(array);
			}
			else
				playlists = Arrays.asList(names);
		}
		else {
			// With no names, mode 1 still shows the new-playlist entry alone, while mode 0 has no
			// list at all.
			if ( 1 == mode ) {
				names = new String[1];
				names [ 0 ] = getString(R.string.TK_MUSIC_NEWPLAYLIST_MLI);
				playlists = Arrays.asList(names);
			}
			else
				playlists = null;
		}
		
		if ( null != playlists && playlists.size() > 0 ) {
			// the array-backed list cannot remove entries
			playlists = new ArrayList(playlists);
			for ( int i = 0 ; i < playlists.size(); i++ ) {
				String temp = (String) playlists.get(i);
				// Entries named "BeldaRexTemp", in any case, are kept out of the shown list.
				if ( temp.equalsIgnoreCase("BeldaRexTemp") ) {
					// Stepping i back after a removal rechecks the slot the next entry moved into;
					// for example, [A, temp, temp, B] ends as [A, B] with neither temp entry
					// skipped.
					playlists.remove(i--);
				}
			}
		}
		
		return playlists;
	}
	@Override
	protected final int[] getIconResIds() {
		// Icons come from playlists as set by the last loadItems, one per entry, and result stays
		// null when playlists is null; any mode other than 0 puts the add icon at index 0.
		int [] result = null;
		if ( null != playlists ) {
			result = new int [ playlists.size() ];
			if ( 0 == mode ) {
				for ( int i = 0 ; i < result.length ; i++ )
					result[i] = R.drawable.playlistitem;
			}
			else {
				result[0] = R.drawable.playlistadd;
				for ( int i = 1 ; i < result.length ; i++ )
					result[i] = R.drawable.playlistitem;
			}
		}
		return result;
	}

	@Override
	protected final View.OnCreateContextMenuListener getContextMenuListener() {
		// Only mode 0 gets a context menu listener.
		return mode==0?new PlayListContextMenuListener(this):null;
	}
	@Override
	protected final AdapterView.OnItemClickListener getItemClickListener() {
		return new PlayListItemClickListener(this);
	}
	@Override
	protected final String getHeadingText() {
		return 0==mode?getString(R.string.TK_MUSIC_PLAYLIST_MLT):getString(R.string.TK_MUSIC_ADDSELECTEDTOPLAYLIST_MLT);
	}
	@Override
	protected final int getListType() {
		return 0;
	}
	@Override
	public final Context getHostContext() {
		return this;
	}
	@Override
	protected final View.OnTouchListener getTouchListener() {
		return null;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int currentPos;
		
	    // Handle all of the possible menu actions.
		switch (item.getItemId()) {
			// Ids 1 to 4 are the mode-0 items and 6 is Back in mode 1; id 5, the mode-1 OK item,
			// has no case here and reaches only the superclass.
			case 1:
				dialog = createNewPlaylistDialog();
				dialog.show();
				break;
			case 2:
				// Play fetches the playlist's tracks through getPlaylistPaths and enqueues them. An empty
				// result shows an error instead.
				if ( null == playlists || 0 == playlists.size() ) {
					DialogUtil.showError(R.string.TK_MUSIC_ANY_PLAYLIST_NOT_FOUND_PPI, this, 1);
				}
				else {
					currentPos = getCurrentPosition();
					if ( currentPos >= 0 && currentPos < playlists.size() ) {
						String name = (String) playlists.get(currentPos);
						try {
							String [] files = getMusic(this).mediaService.getPlaylistPaths( name );
							if ( null != files && files.length > 0 ) {
								List fileList = Arrays.asList( files );
								getMusic(this).mediaService.enqueue( name, fileList, 4 );
								
								Intent launchPreference = new Intent();
										launchPreference.putExtra("CMD", 0);
									launchPreference.setClass(this, GSiMusicMainContainer.class);
								// CLEAR_TOP with SINGLE_TOP returns to an existing main container
								// in the task and closes the screens above it, instead of stacking
								// a new one.
								launchPreference.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
								startActivity(launchPreference);
							}
							else {
								DialogUtil.showError(R.string.TK_MUSIC_EMPTYLIST_PPI, this, 1);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 3:
				if ( null != playlists && playlists.size() > 0 ) {
					// This activity is the confirm listener, so the answer comes back through
					// onClick, which performs the delete.
					DialogUtil.showConfirm(R.string.TK_MUSIC_DELETE_LIST_PPI, this, this);
				}
				else {
					DialogUtil.showError(R.string.TK_MUSIC_ANY_PLAYLIST_NOT_FOUND_PPI, this, 1);
				}
				break;
			case 4:
				// With no playlists, Open does nothing and shows no error.
				if ( null == playlists || 0 == playlists.size() ) { }
				else {
					currentPos = getCurrentPosition();
					openItem(currentPos);
				}
				break;
			case 6:
				finish();
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		
		// The items depend on mode and are rebuilt each time the menu is prepared.
		if ( 0 == mode ) {
			menu.add(0, 1, 0, R.string.TK_MUSIC_NEW_PPLI).setIcon(android.R.drawable.ic_menu_add);
			menu.add(0, 2, 0, R.string.TK_MUSIC_PLAY_PPLI).setIcon(android.R.drawable.ic_media_play);
			menu.add(0, 3, 0, R.string.TK_MUSIC_DELETE_PPLI).setIcon(android.R.drawable.ic_menu_delete);
			menu.add(0, 4, 0, R.string.TK_MUSIC_OPEN_PPLI).setIcon(android.R.drawable.ic_menu_gallery);
		}
		else {
			menu.add(0, 6, 0, R.string.TK_MUSIC_BACK_PPLI).setIcon(android.R.drawable.ic_menu_revert);
			menu.add(0, 5, 0, R.string.TK_MUSIC_OK_SK).setIcon(android.R.drawable.ic_menu_edit);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {	    
	    // mode and cmdArgs are read before super.onCreate, so they are set if the base class loads
	    // items during creation; without extras, mode stays 0 and cmdArgs stays null.
	    Bundle extras = getIntent().getExtras();    
	    if (extras != null) {
	    	mode = extras.getInt("CMD");
	    	// CMDARG is kept for mode 1, where it is passed to addSongsToPlaylist with the chosen
	    	// playlist.
	    	cmdArgs = extras.getStringArray("CMDARG");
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
	      updateHeading();
	      setupAdapter();
	    }
	  }

	  /**
	   * Opens the playlist at the given position, or the new-playlist dialog.
	   */
	 private void openItem(int currentPos) {
		// A negative position means the current one is used; a non-negative position outside the
		// list opens nothing.
		currentPos = currentPos < 0 ? getCurrentPosition() : currentPos;
	    
	    if (currentPos >= 0 && currentPos < playlists.size()) {
	      String itemName = (String) playlists.get(currentPos);
	      
	      // A playlist whose name equals the new-playlist label, ignoring case, opens the create
	      // dialog instead of the playlist.
	      if (itemName.compareToIgnoreCase( getString(R.string.TK_MUSIC_NEWPLAYLIST_MLI) ) != 0) {
	    	  if ( 1 == mode ) {
	    		  try {
					getMusic(this).mediaService.addSongsToPlaylist( itemName , cmdArgs );
	    		  } catch (RemoteException e) {
					e.printStackTrace();
				}
	    		  // finish does not return, so after adding in mode 1 the code goes on to open the
	    		  // chosen playlist's song list, as in mode 0.
	    		  finish();
	    	  }
		      Intent launchPreference = new Intent();
			  // The song list receives the playlist name as CMDARG, here a single string.
			  launchPreference.putExtra("CMDARG", itemName);
			  launchPreference.setClass(this, GSiMusicUserSongList.class);
			  startActivity(launchPreference);
	      }
	      else {
	    	  dialog = createNewPlaylistDialog();
			  dialog.show();
	      }
	    }
	  }
	  
	private AlertDialog createNewPlaylistDialog() {
		// inflate the name entry layout
		LayoutInflater inflater = LayoutInflater.from(this);
		View entryView = inflater.inflate(R.layout.edit_sdname_entry, null);
				
		// get the EditText control
		nameInput = (EditText)entryView.findViewById(R.id.edit);
		// The field starts with a default name, and nameInput is public so code given this
		// activity can read what was typed.
		nameInput.setText("NewPlaylist");		
		nameInput.setOnKeyListener(new PlayListKeyListener(this));
		
		// The OK button's listener also receives entryView, the layout holding the name field.
		return new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(R.string.TK_MUSIC_NEWPLAYLIST_MLT).setView(entryView)
			.setPositiveButton(R.string.TK_MUSIC_OK_SK,
					new PlayListNewPlaylistListener(this, entryView))
			.setNegativeButton(R.string.TK_MUSIC_CANCEL_SK,
					new PlayListCancelListener(this))
			.create();
	}

	
	public static void openItemOf(final GSiMusicPlayList host, int curPos) {
		host.openItem( curPos );
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean remove = false;
		
		// Only dialog state 1 is handled; any other state ignores the click.
		switch ( DialogUtil.getDialogState() ) {
		case 1:
			if ( null == dialog )			// keyboard event of "yes"
				remove = true;
			else {
				if ( DialogInterface.BUTTON_POSITIVE == which )			// "ok"
					remove = true;
			}
			
			if ( remove ) {
				try {
					// The name is taken from items at the current position, or null when that
					// position is out of range; a RemoteException is only printed, and the row is
					// removed either way.
					int currentPos = getCurrentPosition();
					getMusic(this).mediaService.deletePlaylist(items != null && currentPos >= 0 && currentPos < items.size() ? (String) items.get(currentPos) : null);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				removeItemsAt( new int[] { getCurrentPosition() } );				
				// Repointing playlists at items lets later menu actions see the shortened list.
				playlists = items;
			}
			break;
		}
	}


	public static GSiMusic getMusicService(final GSiMusicPlayList host) {
		return host.musicApp;
	}
	
    @Override
    public boolean onContextItemSelected(MenuItem item) {
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
			case 2:
					if ( null == playlists || 0 == playlists.size() ) {
						DialogUtil.showError(R.string.TK_MUSIC_ANY_PLAYLIST_NOT_FOUND_PPI, this, 1);
					}
					else {
						// Context Play uses the long-pressed row's position from the menu info
						// instead of the current selection; otherwise it follows the options-menu
						// Play.
						int currentPos = info.position;
						if ( currentPos >= 0 && currentPos < playlists.size() ) {
							String name = (String) playlists.get(currentPos);
							try {
								String [] files = getMusic(this).mediaService.getPlaylistPaths( name );
								if ( null != files && files.length > 0 ) {
									List fileList = Arrays.asList( files );
									getMusic(this).mediaService.enqueue( name, fileList, 4 );
									Intent launchPreference = new Intent();
											launchPreference.putExtra("CMD", 0);
										launchPreference.setClass(this, GSiMusicMainContainer.class);
									launchPreference.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
									startActivity(launchPreference);
								}
								else {
									DialogUtil.showError(R.string.TK_MUSIC_EMPTYLIST_PPI, this, 1);
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}
					break;
		}
		return super.onContextItemSelected(item);
    }	  
}
