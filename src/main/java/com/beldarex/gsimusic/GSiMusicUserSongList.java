package com.beldarex.gsimusic;

import android.content.Context;
import android.content.DialogInterface;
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
import unnamed.UserSongListContextMenuListener;
import unnamed.UserSongListItemClickListener;

/**
 * A class that represents a list of media belonging to a user playlist, keeps a list of the media in "songs" field,  
 * launches the embedded media player for the selected media(and sets all media currently in songs into a new playlist 
 * for the media player)
 */
public class GSiMusicUserSongList extends GSiListActivity implements DialogInterface.OnClickListener 
{
    /** Holds the array of songs belonging to a user playlist*/
    private List songs = null;
    /** User playlist name */
    private String playlistName = "";
    /** Holds song file indices belonging to this playlist */
    private int[] songIndexes = null;
    
    
    
    
    @Override
    public final Context getHostContext() {
        return this;
    }


    @Override
    protected final List loadItems() {
        String[] songsArray = null;
        try{
            // Two separate calls are made. songIndexes[i] is the service-side index of row i, and
            // removal depends on it. If the second call fails, songIndexes keeps its earlier
            // value.
            songsArray = musicApp.mediaService.getPlaylistPaths(this.playlistName);
            this.songIndexes = musicApp.mediaService.getPlaylistSongIds(this.playlistName);
        }catch(RemoteException ex){
            ex.printStackTrace();
        }
        // songs is null when the service returned nothing or failed. The options menu then offers
        // only "add".
        if(songsArray != null)
            this.songs = Arrays.asList(songsArray);
        else
            this.songs = null;
        return this.songs;
    }

    @Override
    protected final int[] getIconResIds() {
        return null;
    }
    
    
    @Override
    protected final View.OnCreateContextMenuListener getContextMenuListener(){
        return new UserSongListContextMenuListener(this);
    }
    
    @Override
    protected final AdapterView.OnItemClickListener getItemClickListener(){
        return new UserSongListItemClickListener(this);
    }

    
    @Override
    protected final String getHeadingText(){
        return this.playlistName;
    }
    
    
    
    @Override
    protected final int getListType() {
        return 2;
    }
    
    
    @Override
    protected final View.OnTouchListener getTouchListener() {
        return null;
    }
    
    /** Handles "OK" or "Cancel" response on "remove songs?" prompt */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //a missing dialog or the positive button both count as confirmation
        boolean positiveButtonClick = dialog == null || which == DialogInterface.BUTTON_POSITIVE;
        // Only dialog state 1 (remove songs) is handled here. Other states are ignored.
        if(DialogUtil.getDialogState() == 1) { //"Remove song(s) from this playlist?"
            if(positiveButtonClick) {
                //get the list of checked items
                List checkedItemPositions = this.getCheckedPositions();
                
                // An empty selection does nothing, even on confirm.
                if(0 < checkedItemPositions.size()) { 
                    int[] checkedItemsArray = new int[checkedItemPositions.size()];
                    int[] newSongPositions = new int[checkedItemPositions.size()];
                    for(int i = 0 ; i < checkedItemPositions.size() ; i++) {
                        checkedItemsArray[i] = (Integer)checkedItemPositions.get(i);
                        // This maps list rows to the playlist's song indices. For example, rows
                        // {0, 2} with songIndexes {4, 7, 9} send {4, 9} to the service.
                        newSongPositions[i] = this.songIndexes[(Integer)checkedItemPositions.get(i)];
                    }

                    // The service removal goes first. If it throws, the visible list and the
                    // checks are left unchanged.
                    try {
                        //remove them from the user playlist itself
                        this.musicApp.mediaService.removeSongsFromPlaylist(this.playlistName, newSongPositions);
                        //the remaining rows' song ids, so that a later removal maps rows to the right songs
                        this.songIndexes = this.musicApp.mediaService.getPlaylistSongIds(this.playlistName);
                        //remove the checked items from the list
                        this.removeItemsAt(checkedItemsArray);
                        this.songs = this.items; //make sure "songs" array refreshes as well
                        this.setAllItemsChecked(false);
                    } catch(RemoteException e) { 
                        e.printStackTrace(); 
                    }
                }
               
            } else //negative button clicked
                this.setAllItemsChecked(false); 
        }
    }
    
    
    /**
     * Handles the context menu items of this list.
     */
    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) aItem.getMenuInfo();
    
        switch (aItem.getItemId()) {
        case 2:
            int startPosition; 
            try {
                //make sure service is set over the user playlist
                musicApp.mediaService.enqueue(this.playlistName, songs, 4);
                // The long-pressed row is the start position. It falls back to 0 if enqueue
                // fails.
                startPosition = info.position;
            } catch(RemoteException ex) {
                ex.printStackTrace();
                startPosition = 0; 
            }
            Intent intent = new Intent();
            intent.putExtra("CMD", startPosition);
            intent.setClass(GSiMusicUserSongList.this, GSiMusicMainContainer.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            break;
        default:
            break;
        }
    
        return super.onContextItemSelected(aItem);
    }
    
    
    @Override
    protected void onCreate(Bundle instance)
    {
        Intent startIntent = getIntent();
        Bundle extras = startIntent.getExtras();
        if(null != extras) {
            // playlistName stays "" only when the intent has no extras. A missing CMDARG key gives
            // null.
            this.playlistName = extras.getString("CMDARG");
        }
        super.onCreate(instance);
        bindControls();
    }
    
    
    /**
     * Same as Activity::onDestroy()
     */
    @Override
    protected void onDestroy(){
      super.onDestroy();
    }
    
      
    /**
     * Executes code based on currently selected (tapped) option item from the option list menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        
        final int id = aItem.getItemId();

        switch (id) {
        case 1: //go to the song list to add media
            
            // finish() only schedules the close, so the song list started below still opens. This
            // list is not left behind it.
            this.finish();
            
            Intent intent = new Intent();
            intent.putExtra("CMD", 4);
            intent.putExtra("CMDARG", this.playlistName); //pass in the playlist name
            intent.setClass(GSiMusicUserSongList.this, GSiMusicSDSongList.class);
            this.startActivity(intent);
            break;
            
        case 2: //play the media from the selected position
            int startPosition; 
            try {
                musicApp.mediaService.enqueue(this.playlistName, songs, 4);
                // The start position is the current row. It is 0 if the service call fails.
                startPosition = getCurrentPosition(); 
            } catch(RemoteException ex) {
                ex.printStackTrace();
                startPosition = 0; 
            }
            intent = new Intent();
            intent.putExtra("CMD", startPosition);
            intent.setClass(GSiMusicUserSongList.this, GSiMusicMainContainer.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            break;
            
        case 3: //check all the items of the list
            this.setAllItemsChecked(true);
            break;
            
        case 4: //uncheck all the items of the list
            this.setAllItemsChecked(false);
            break;
                
        case 5: //remove the checked songs
            // With nothing checked, an error is shown instead of the confirmation. A confirmed
            // removal continues in onClick.
            if(getCheckedPositions().size() > 0) {
                DialogUtil.showConfirm(R.string.TK_MUSIC_DELETE_SONG_PPI, 
                        this, this);
            } else
                DialogUtil.showError(R.string.TK_MUSIC_NOT_SELECT_SONG_PPI, this, 1);
            break;
        }
    
        return super.onOptionsItemSelected(aItem);
    }
    
    
    /**
     * Constructs the options list for this activity.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    
        //reset menu
        menu.clear();
    
        // Add menu items
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.TK_MUSIC_ADDMEDIA_PPLI)
            .setIcon(android.R.drawable.ic_menu_add);
        //if there are songs belonging to that playlist ...
        if(null != this.songs && 0 < this.songs.size()) {
            // Play, mark, unmark and remove are offered only for a non-empty playlist. With none,
            // the menu holds only "add".
            menu.add(Menu.NONE, 2, Menu.NONE, R.string.TK_MUSIC_PLAY_PPLI)
                .setIcon(android.R.drawable.ic_media_play);
            menu.add(Menu.NONE, 3, Menu.NONE, R.string.TK_MUSIC_SDSONGLIST_MARK_PPLI)
                .setIcon(R.drawable.ic_menu_mark);
            menu.add(Menu.NONE, 4, Menu.NONE, R.string.TK_MUSIC_SDSONGLIST_UNMARK_PPLI)
                .setIcon(R.drawable.ic_menu_clear_playlist);
            menu.add(Menu.NONE, 5, Menu.NONE, R.string.TK_MUSIC_REMOVESONGS_PPLI)
                .setIcon(android.R.drawable.ic_menu_delete);
        }
        return super.onPrepareOptionsMenu(menu);
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
    
        // The heading and adapter are rebuilt only when the base class reports stale data.
        if(this.localeChanged()){
            this.updateHeading();
            this.setupAdapter();
        }
          
    }
    
    
    /**
     * Same as Activity::onStop()
     */
    @Override
    protected void onStop(){
   
     super.onStop();
    }


}
