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
import com.beldarex.common.parcelables.PlaylistInfo;
import com.beldarex.gsiplayernl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SongListContextMenuListener;
import unnamed.SongListItemClickListener;

/**
 * A class that represents a list of songs chosen by the command passed in the start intent.
 * It keeps the songs in the "songs" field and the list description in the "playlistInfo" field,
 * and launches the embedded media player after setting all media currently in songs as the
 * playlist for the media player to play.
 */
public class GSiMusicSongList extends GSiListActivity 
{
    /** Command type */
    private int mode = 0;
    /** Command argument */
    private String commandArg = null;
    /** Holds list of songs for this list */
    private List songs = null;
    /** Holds list description (title) for this list */
    private PlaylistInfo playlistInfo = null;
    
    /**
     * Load and return the list of songs to be displayed in this list (song) activity. 
     * List of songs will correspond to the command type that started this activity;
     * If it already has the list of songs when this method is called, the same list is returned.
     * @return list of the songs that need to be displayed, or null if the service call failed.
     */
    private List loadSongs() {
        try {
            // The cached list is returned only when both fields are set. Lists that never set
            // playlistInfo (mode 1, a null commandArg, or a null array from the service) are
            // rebuilt on every call.
            if (playlistInfo != null && this.songs != null)
                return this.songs;
            
            //modes 2 and 3 list music, modes 4 and 5 list karaoke
            int mediaType = GSiDataSource.MediaTypeMusic; 
            // mediaType stays music for every mode except 4 and 5. The default branch ignores it.
            if((2 == mode) || (3 == mode)) {
                mediaType = GSiDataSource.MediaTypeMusic;
            } else if(4 == mode || (5 == mode)) {
                mediaType = GSiDataSource.MediaTypeKaraoke;
            }
            // This is a fresh empty list on every reload. A branch that finds nothing returns it
            // empty, and the default branch needs it as the list for the service to fill.
            this.songs = new ArrayList();
    
            switch (mode) {
            case 1:
                break;
            case 2:
            case 4: //show all songs for the artist passed in through commandArg
                if(this.commandArg != null){
                    String[] artistSongs = musicApp.mediaService.getArtistPaths(this.commandArg,mediaType);
                    if(artistSongs != null){
                        this.playlistInfo = new PlaylistInfo();
                        this.playlistInfo.name = this.commandArg;
                        // type tags the list kind: 5 for an artist of music, 7 for an artist
                        // of karaoke. Any value of 4 or more makes getHeadingText show the name,
                        // which is commandArg.
                        if(2==this.mode)
                            this.playlistInfo.type = 5;
                        else if(4==this.mode)
                            this.playlistInfo.type = 7;
    
                        // Arrays.asList gives a fixed-size list backed by the array, so add or
                        // remove on songs throws UnsupportedOperationException.
                        this.songs = Arrays.asList(artistSongs);
                    }
                }
                break;
            case 3:
            case 5: //show all songs for the album passed in through commandArg
                if(this.commandArg != null){
                    String[] albumSongs = musicApp.mediaService.getAlbumPaths(commandArg, mediaType);
    
                    if(albumSongs != null){
                        this.playlistInfo = new PlaylistInfo();
                        this.playlistInfo.name = this.commandArg;
                        // The album lists use 6 for music and 8 for karaoke. This keeps them
                        // apart from artists of the same name when the playlist is compared later.
                        if(3==this.mode)
                            this.playlistInfo.type = 6;
                        else if(5==this.mode)
                            this.playlistInfo.type = 8;
    
                        this.songs = Arrays.asList(albumSongs);
                    }
                }
                break;
            default: //show all songs in base
                // getPlaylistAndTracks fills the list passed in and returns its description, the
                // same way Grid2 uses it.
                playlistInfo = musicApp.mediaService.getPlaylistAndTracks(songs);
                break;
            }
            return songs;
        } catch (RemoteException e) { 
            // A null return tells the caller the load failed. songs still holds the list assigned
            // above.
            e.printStackTrace();
            return null; 
        } 
    }
    
    @Override
    public final Context getHostContext() {
        return this;
    }
    
    /**
     * Sets the songs of this list as the service's playlist if it is not the current one,
     * then launches the embedded gsiplayer at the given position.
     */
    public final void launchMainContainer(int startPosition){
    
        try {
            PlaylistInfo currentPlaylistInfo = musicApp.mediaService.getCurrentPlaylist();
            // The service playlist is replaced only when it has none, or when its type or
            // name differs. Names are compared ignoring case. For example, artist "X" (5) and
            // album "X" (6) differ, but reopening artist "x" does not reset playback.
            if(currentPlaylistInfo == null || currentPlaylistInfo.type!=this.playlistInfo.type || 
                    currentPlaylistInfo.name.compareToIgnoreCase(this.playlistInfo.name) != 0) {
                musicApp.mediaService.enqueue(this.playlistInfo.name, songs, this.playlistInfo.type);
            }
        } catch(RemoteException ex) {
            ex.printStackTrace();
        }

        Intent i = new Intent();
        // The CMD extra is the start position handed to the player container.
        i.putExtra("CMD", startPosition);
        i.setClass(GSiMusicSongList.this, GSiMusicMainContainer.class);
        // CLEAR_TOP with SINGLE_TOP reuses a GSiMusicMainContainer already on the stack and closes
        // the activities above it, instead of stacking a second player.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    @Override
    protected final List loadItems() {
        return loadSongs();
    }
    
    @Override
    protected final int[] getIconResIds() {
        return null;
    }
    
    @Override
    protected final View.OnCreateContextMenuListener getContextMenuListener() {
        return new SongListContextMenuListener(this);
    }
    
    @Override
    protected final AdapterView.OnItemClickListener getItemClickListener() {
        return new SongListItemClickListener(this);
    }
    
    @Override
    protected final String getHeadingText() {
        // This loads on demand, so the heading can be built even if it is asked for before
        // loadItems.
        if (this.playlistInfo == null || this.songs == null)
            this.songs = loadSongs();
        // A list that never set playlistInfo (mode 1, a null commandArg, or no songs from the
        // service) is headed by commandArg.
        if (this.playlistInfo == null)
            return this.commandArg;
    
        String ret = null; 
        // type values 0 to 3 select fixed titles. The album and artist lists use 5 to 8 and
        // so fall through to the name.
        switch (this.playlistInfo.type) {
        case 0:
            ret = this.getString(R.string.TK_MUSIC_SDMEDIALIST_MLT);
            break;
        case 1:
            ret = this.getString(R.string.TK_MUSIC_SDSONGLIST_MLT);
            break;
        case 2:
            ret = this.getString(R.string.TK_MUSIC_SDKARAOKELIST_MLT);
            break;
        case 3:
            ret = this.getString(R.string.TK_MUSIC_SDMOVIELIST_MLT);
            break;
        default:
            ret = this.playlistInfo.name;
        }       
        return ret;
    }
    
    @Override
    protected final int getListType() {
        return 0;
    }
    
    @Override
    protected final View.OnTouchListener getTouchListener() {
        return null;
    }
    
    /**
     * Handles the context menu items of this list.
     */
    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) aItem.getMenuInfo();
    
        final int id = aItem.getItemId();
    
        switch (id) {
        case 2: //launch the embedded gsiplayer at the selected position
            // A list without a description has no songs to play.
            if (this.playlistInfo == null)
                break;
            int startPosition; 
            try {
                PlaylistInfo currentPlaylistInfo = musicApp.mediaService.getCurrentPlaylist();
                if(currentPlaylistInfo == null || currentPlaylistInfo.type!=this.playlistInfo.type 
                        || currentPlaylistInfo.name.compareToIgnoreCase(this.playlistInfo.name) != 0) {
                    musicApp.mediaService.enqueue(this.playlistInfo.name, songs, this.playlistInfo.type);
                }
                // The long-pressed row becomes the start position. If the service call fails,
                // playback starts from 0.
                startPosition = info.position;
            } catch(RemoteException ex) {
                ex.printStackTrace();
                startPosition = 0; 
            }
            Intent intent = new Intent();
            intent.putExtra("CMD", startPosition);
            intent.setClass(GSiMusicSongList.this, GSiMusicMainContainer.class);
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
            // getInt returns 0 when CMD is absent, which selects the default branch (all media).
            // Both fields are read before the list is built.
            this.mode = extras.getInt("CMD");
            this.commandArg = extras.getString("CMDARG");
        }
        super.onCreate(instance);
        bindControls();
    }
    
    
    /**
     * Same as onOptionsItemSelected() from android.app.activity. It executes code based on currently selected (tapped) option item from the
     * option list menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
    
        final int id = aItem.getItemId();
    
        switch (id) {
        case 1: //back
            this.finish();
            break;
        case 2: //play
            // A list without a description has no songs to play.
            if (this.playlistInfo == null)
                break;
            int startPosition = 0; 
            try {
                PlaylistInfo currentPlaylistInfo = musicApp.mediaService.getCurrentPlaylist();
                if(currentPlaylistInfo == null || currentPlaylistInfo.type!=this.playlistInfo.type
                        || currentPlaylistInfo.name.compareToIgnoreCase(this.playlistInfo.name) != 0) {
                    musicApp.mediaService.enqueue(this.playlistInfo.name, songs, this.playlistInfo.type);
                }
                // This stays 0 when the service call fails.
                startPosition = getCurrentPosition();
            } catch(RemoteException ex) {
                ex.printStackTrace();
            }
            Intent intent = new Intent();
            intent.putExtra("CMD", startPosition);
            intent.setClass(GSiMusicSongList.this, GSiMusicMainContainer.class);
            
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(aItem);
    }
    
    
    /**
     * Constructs the options list for this activity.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    
        // This runs before every display of the menu. Without clear() the two items would be added
        // again each time.
        menu.clear();
    
         // Add menu items
         menu.add(Menu.NONE, 1, Menu.NONE, R.string.TK_MUSIC_BACK_SK)
             .setIcon(android.R.drawable.ic_menu_revert);
         menu.add(Menu.NONE, 2, Menu.NONE, R.string.TK_MUSIC_PLAY_SK)
             .setIcon(android.R.drawable.ic_media_play);
    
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
}
