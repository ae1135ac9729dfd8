/*
 * Lists artist names from the media service for either music or karaoke and lets the user open or
 * play an artist. The media type comes from the CMD extra read in onCreate and picks which names
 * and paths the service is asked for. loadItems fills artists, which openArtist, the icon array
 * and the Play menu item all read; a blank first name is shown with the localized unknown label
 * and sent on as an empty name. Opening starts the song list with CMD 2 for music or 4 for karaoke
 * and the artist in CMDARG, while Play enqueues the artist's paths and returns to the main
 * container.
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

import unnamed.ArtistListingItemClickListener;
import unnamed.DialogUtil;

public class GSiMusicArtistListing extends GSiListActivity {
	
	/**
	 * 0 selects music, 1 karaoke; another value leaves the loaded array null, so artists becomes
	 * null.
	 */
	private int mediaType;
	/**
	 * Null until loadItems gets a result; read by the Play item, openArtist and getIconResIds.
	 */
	private List artists;
	
	public GSiMusicArtistListing() {
		artists = null;
	}
	/**
	 * Static entry point so code outside the class can call the private openArtist.
	 */
	public static void launchArtist(GSiMusicArtistListing listing, int i){
		listing.openArtist(i);
	}
	@Override
	protected void onCreate(Bundle savedinstancestate)
	    {
	        // Without extras, or without CMD, mediaType stays 0. It is set before super.onCreate
	        // and bindControls so the list loads the chosen type.
	        Bundle extras = getIntent().getExtras();
	        if(extras != null) {
	            mediaType = extras.getInt("CMD");
	            
	        }
	        super.onCreate(savedinstancestate);
	        bindControls();
	    }
	 @Override
	 public boolean onOptionsItemSelected(MenuItem menuitem)
     {
          // Unknown ids hit default; every case ends in the superclass handler.
          switch(menuitem.getItemId())
          {
              default:
                  break;

              case 3:
                  openArtist(-1);
                  break;

              case 1:
                  finish();
                  break;
                  
              case 2:
                  // The error appears only when nothing is loaded; an out-of-range selection just
                  // breaks out.
                  if(artists == null || artists.size() == 0)
                  {
                  	DialogUtil.showError(R.string.TK_MUSIC_REFRESH_LIBRARY_PPI, GSiMusicArtistListing.this, 1);
                  } else {
                  	int position = getCurrentPosition();
                      if(position < 0 || position >= artists.size())
                          break;
                      String artist = (String)artists.get(position);
                      String unknown = getResources().getString(R.string.TK_MUSIC_UNKNOWN_MLT);
                      // The unknown label at position 0 becomes "", the same mapping openArtist
                      // applies.
                      if(position == 0 && artist.compareTo(unknown) == 0)
                          artist = "";
                      try
                      {
                          String[] lists = null;
                          if(0 == mediaType ) {
                              lists = musicApp.mediaService.getArtistPaths(artist, GSiDataSource.MediaTypeMusic);
                          } 
                          else if (1 == mediaType) {
                              lists = musicApp.mediaService.getArtistPaths(artist, GSiDataSource.MediaTypeKaraoke);
                          }
                          
                          // A null path array queues nothing and keeps this screen.
                          if(lists != null) {
                         	 
	                              	 if( 0 == mediaType  ){
	                                   	 // The artist name and its paths are queued with a code
	                                   	 // that differs by media type.
	                                   	 musicApp.mediaService.enqueue(artist, Arrays.asList(lists), 5);
	                                   }else if ( 1 == mediaType ){
	                                   	 musicApp.mediaService.enqueue(artist, Arrays.asList(lists), 7);
	                                   }
	                                   
	                                   Intent intent1 = new Intent();
	                                   intent1.putExtra("CMD", 0);
	                                   intent1.setClass(GSiMusicArtistListing.this, GSiMusicMainContainer.class);
	                                   // The same CLEAR_TOP plus
	                                   // SINGLE_TOP as the album listing: an existing main
	                                   // container is reused.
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
         // Cleared and rebuilt on every showing, so ids 1 to 3 stay aligned with
         // onOptionsItemSelected.
         menu.clear();
         
         menu.add(0, 1, 0, R.string.TK_MUSIC_BACK_PPLI).setIcon(android.R.drawable.ic_menu_revert);
         menu.add(0, 2, 0, R.string.TK_MUSIC_PLAY_PPLI).setIcon(android.R.drawable.ic_media_play);
         menu.add(0, 3, 0, R.string.TK_MUSIC_OPEN_PPLI).setIcon(android.R.drawable.ic_menu_gallery);
         
         return super.onPrepareOptionsMenu(menu);
     }
	private void openArtist(int position) {

        // A negative argument means the current selection; if that is still out of range, or
        // nothing is loaded, the refresh-library error is shown.
        if(position < 0)
            position = getCurrentPosition();
        if(artists == null || position < 0 || position >= artists.size())
        {
        	DialogUtil.showError(R.string.TK_MUSIC_REFRESH_LIBRARY_PPI, GSiMusicArtistListing.this, 4);
            return;
        }
        String artist = (String)artists.get(position);
        String unknown = getResources().getString(R.string.TK_MUSIC_UNKNOWN_MLT);
        // The first entry stands for songs without an artist name
        if(position == 0 && artist.compareTo(unknown) == 0)
            artist = "";
        // With [unknown label, "Artist A"], row 0 sends "" and row 1 sends "Artist A" as CMDARG.
        Intent intent = new Intent();
        
        if(0 == mediaType ) {
            intent.putExtra("CMD", 2);
        } 
        else if (1 == mediaType) {
            intent.putExtra("CMD", 4);
        }    
        
        intent.putExtra("CMDARG", artist);
        intent.setClass(GSiMusicArtistListing.this, GSiMusicSongList.class);
        startActivity(intent);
        
	}
	
	@Override
	public final Context getHostContext() {
		return GSiMusicArtistListing.this;
	}

	@Override
	protected final List loadItems() {
		
		String[] listsArray = null;
		
		try{
			 if( 0 == mediaType )
				 listsArray = musicApp.mediaService.getArtistNames(GSiDataSource.MediaTypeMusic);
			 else if ( 1 == mediaType )
				 listsArray = musicApp.mediaService.getArtistNames(GSiDataSource.MediaTypeKaraoke);
		    }catch(RemoteException remoteexception){
		        // A failed remote call is only printed; listsArray stays null and artists becomes
		        // null.
		        remoteexception.printStackTrace();
		    }
		
		if(listsArray != null){
	        // Only index 0 is tested: a name that trims to empty is swapped for the unknown label
	        // before the array is wrapped as a fixed-size list.
	        if(listsArray.length > 0 && listsArray[0].trim().compareTo("") == 0)
	        	listsArray[0] = getResources().getString(R.string.TK_MUSIC_UNKNOWN_MLT);
	        artists = Arrays.asList(listsArray);
	    } else {
	        artists = null;
	    }
	    
		return artists;
	}

	@Override
	protected final int[] getIconResIds() {
		 int ai[] = null;
	        if(artists != null)
	        {
	            // Icons are sized to the artist list, one per row; null when nothing is loaded.
	            ai = new int[artists.size()];
	            for(int i = 0; i < ai.length; i++)
	                ai[i] = R.drawable.artlist_48x48;

	        }
		return ai;
	}

	@Override
	protected final View.OnCreateContextMenuListener getContextMenuListener() {
		return null;
	}

	@Override
	protected final AdapterView.OnItemClickListener getItemClickListener() {
		return new ArtistListingItemClickListener(GSiMusicArtistListing.this);
	}
	
	@Override
	protected final View.OnTouchListener getTouchListener() {
        return null;
    }
	
	@Override
	protected final int getListType() {
        return 0;
    }

	@Override
	protected final String getHeadingText() {
		return getString(R.string.TK_MUSIC_ARTIST_MLT);
	}

	@Override
	protected void onResume() {
        super.onResume();
        
        // The heading and adapter are rebuilt only when localeChanged returns true.
        if(localeChanged()){
            updateHeading();
            setupAdapter();
            
        } 
    }

}
