/*
 * Lists album names from the media service for either music or karaoke, chosen by the CMD extra
 * given at launch, and lets the user open or play one. loadItems fills albums, which the icon
 * array, openAlbum and the Play menu item all read. A blank first name is shown as the localized
 * unknown label and turned back into an empty name before it is sent on. Opening starts the song
 * list with a type-specific CMD and the album as CMDARG, while Play enqueues the album's paths on
 * the service and returns to the main container.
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

import com.beldarex.common.GSiDataSource;
import com.beldarex.common.GSiListActivity;
import com.beldarex.gsiplayernl.R;

import java.util.Arrays;
import java.util.List;

import unnamed.AlbumListingItemClickListener;
import unnamed.DialogUtil;

public class GSiMusicAlbumListing extends GSiListActivity {
	
	/**
	 * Set by loadItems; null when nothing was loaded, and then opening or playing shows the
	 * refresh-library error.
	 */
	private List albums;
	/**
	 * 0 for music, 1 for karaoke; any other value leaves the loaded array null, so albums becomes
	 * null.
	 */
	private int mediaType;
	public GSiMusicAlbumListing() {
		albums = null;
		
	}
	
	private void openAlbum(int position) {
        // A negative position means the current selection is used; if the index is still negative
        // or out of range, the error is shown instead.
        if (position < 0)
            position = getCurrentPosition();
        if(albums == null || position < 0 || position >= albums.size()){
            DialogUtil.showError(R.string.TK_MUSIC_REFRESH_LIBRARY_PPI, GSiMusicAlbumListing.this, 4);
            return;
        }        
        String album = (String)albums.get(position);
        String unknown = getResources().getString(R.string.TK_MUSIC_UNKNOWN_MLT);
        // The first entry stands for songs without an album name
        if(position == 0 && album.compareTo(unknown) == 0)
            album = "";
        
        // The song list receives the album name in CMDARG: row 0 showing the unknown label sends
        // "", any other row sends its name as listed.
        Intent intent = new Intent();
        
        if(0 == mediaType) {
        	intent.putExtra("CMD", 3);
        }
        else 
        if(1 == mediaType) {
        	intent.putExtra("CMD", 5);
        }
        
        intent.putExtra("CMDARG", album);
        intent.setClass(GSiMusicAlbumListing.this, GSiMusicSongList.class);
        startActivity(intent);
	}
	
	/**
	 * Static entry point so code outside the class can reach the private openAlbum.
	 */
	public static void launchAlbum(GSiMusicAlbumListing listing, int i){
		listing.openAlbum(i);
	}
	
	@Override
	public final Context getHostContext() {
		return GSiMusicAlbumListing.this;
	}

	@Override
	protected final List loadItems() {
		
		String[] listsArray = null;
		try{
		  if( 0 == mediaType )
			  listsArray = musicApp.mediaService.getAlbumNames(GSiDataSource.MediaTypeMusic);
		  else if ( 1 == mediaType )
			  listsArray = musicApp.mediaService.getAlbumNames(GSiDataSource.MediaTypeKaraoke);
		} catch(RemoteException remoteexception){
	            // A failed remote call is only printed; listsArray stays null and albums becomes
	            // null.
	            remoteexception.printStackTrace();
		}
	        
	    if(listsArray != null){
	        // Only the first entry is checked: a name that is blank after trimming is replaced by
	        // the unknown label, so [" ", "Abbey"] becomes [unknown label, "Abbey"].
	        if(listsArray.length > 0 && listsArray[0].trim().compareTo("") == 0)
	        	listsArray[0] = getResources().getString(R.string.TK_MUSIC_UNKNOWN_MLT);
	        // Arrays.asList wraps the array as a fixed-size list, so the label written into
	        // listsArray[0] is what the list shows.
	        albums = Arrays.asList(listsArray);
	    } else {
	        albums = null;
	    }
		return albums;
	}

	@Override
	protected final int[] getIconResIds() {
		int ai[] = null;
        if(albums != null)
        {
            // One album icon per entry, so the array length matches the list; null when there is
            // no list.
            ai = new int[albums.size()];
            for(int i = 0; i < ai.length; i++)
                ai[i] = R.drawable.album_48x48;

        }
		return ai;
	}

	@Override
	protected final View.OnCreateContextMenuListener getContextMenuListener() {
		return null;
	}

	@Override
	protected final AdapterView.OnItemClickListener getItemClickListener() {
		return new AlbumListingItemClickListener(GSiMusicAlbumListing.this);
	}

	@Override
	protected final String getHeadingText() {
		return getString(R.string.TK_MUSIC_ALBUM_MLT);
	}
	
	@Override
	protected final int getListType() {
        return 0;
    }
	
    @Override
    protected final View.OnTouchListener getTouchListener() {
        return null;
    }
    
	@Override
	protected void onCreate(Bundle bundle)
    {
        Bundle extras = getIntent().getExtras();
        // Without extras, or without CMD, mediaType stays 0. It is set before super.onCreate and
        // bindControls so the list loads the chosen type.
        if(extras != null)
        {
            mediaType = extras.getInt("CMD");
        }
        super.onCreate(bundle);
        bindControls();
        
	}

    	@Override
    	public boolean onOptionsItemSelected(MenuItem menuitem)
        {
            // Every case ends in the superclass handler after its own work.
            switch(menuitem.getItemId())
            {
            case 3:
            	openAlbum(-1);
                break;
            case 1:
            
                finish();
                break;
                
            case 2:
            
                // Play with no albums shows the error; a selection out of range ends quietly.
                if(albums == null || albums.size() == 0)
                {
                	DialogUtil.showError(R.string.TK_MUSIC_REFRESH_LIBRARY_PPI, GSiMusicAlbumListing.this, 1);
                } else {
                	int position = getCurrentPosition();
                    if(position < 0 || position >= albums.size())
                        break;
                    String album = (String)albums.get(position);
                    String unknown = getResources().getString(R.string.TK_MUSIC_UNKNOWN_MLT);
                    // The unknown label is mapped back to an empty album name, as in openAlbum.
                    if(position == 0 && album.compareTo(unknown) == 0)
                        album = "";
                    try
                    {
                        String[] album_songs = null;
                        if( 0 == mediaType)
                        	album_songs = musicApp.mediaService.getAlbumPaths(album, GSiDataSource.MediaTypeMusic);
                        else if (1 == mediaType)
                        	album_songs = musicApp.mediaService.getAlbumPaths(album, GSiDataSource.MediaTypeKaraoke);
                        
                        // With no paths returned, nothing is queued and this screen stays.
                        if(album_songs != null)
                        {
                        	 if( 0 == mediaType  ){
                             	 // The album and its paths are queued with a code that differs by
                             	 // media type.
                             	 musicApp.mediaService.enqueue(album, Arrays.asList(album_songs), 6);
                             }else if ( 1 == mediaType ){
                             	 musicApp.mediaService.enqueue(album, Arrays.asList(album_songs), 8);
                             }
                             
                             Intent intent1 = new Intent();
                             intent1.putExtra("CMD", 0);
                             intent1.setClass(GSiMusicAlbumListing.this, GSiMusicMainContainer.class);
                             // CLEAR_TOP plus SINGLE_TOP: an existing main container
                             // is reused and the activities above it are closed.
                             intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                             startActivity(intent1);
                         }
                    }
                    catch(RemoteException remoteexception1)
                    {
                        remoteexception1.printStackTrace();
                    }
                }
            
                
                break;
            	
            
            }
            
            return super.onOptionsItemSelected(menuitem);
        }

        @Override
        public boolean onPrepareOptionsMenu(Menu menu)
        {
            // The menu is rebuilt each time it is shown; ids 1, 2 and 3 match the cases handled in
            // onOptionsItemSelected.
            menu.clear();
            
            menu.add(0, 1, 0, R.string.TK_MUSIC_BACK_PPLI).setIcon(android.R.drawable.ic_menu_revert);
            menu.add(0, 2, 0, R.string.TK_MUSIC_PLAY_PPLI).setIcon(android.R.drawable.ic_media_play);
            
            menu.add(0, 3, 0, R.string.TK_MUSIC_OPEN_PPLI).setIcon(android.R.drawable.ic_menu_gallery);
            
            return super.onPrepareOptionsMenu(menu);
        }
    @Override
    protected void onResume()
    {
        super.onResume();
        // The heading and adapter are rebuilt only when localeChanged returns true.
        if(localeChanged()){
            updateHeading();
            setupAdapter();
        } 
    }
}
