package com.beldarex.gsimusic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.widget.GridView;

import com.beldarex.common.parcelables.PlaylistInfo;
import com.beldarex.gsiplayernl.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.DialogUtil;
import unnamed.GridConfirmListener;
import unnamed.GridItemClickListener;
import unnamed.ThumbnailAdapter;

/**
 * 
 * GridView Activity class. It gets the media file list from the service, displays
 * their thumbnails in a grid view and loads the video viewer activity when a thumbnail is 
 * selected.
 *
 */
public class Grid2 extends Activity
{   
        /** Index of the item last returned by the video viewer */
        public int selectedIndex;
        /** The thumbnail adapter which loads the thumbnails of the grid items */
        ThumbnailAdapter adapter = null;
        /** Array of file paths */
        String[] paths = null;
        /** Application object stored as a field, for easier access of services in this object */
        GSiMusic app = null;
        /** Playlist info returned together with the file list */
        private PlaylistInfo playlistInfo = null;
        /** Paths of the files shown in the grid */
        private List files = null;
        /** Index of file being played - used for repositioning the grid */
        private int playingIndex = -1; 


    public final void playVideo(int fileIndex) {
        // Out-of-range indices are ignored. After the last file completes, index + 1 equals
        // files.size(), so auto-play stops.
        if(fileIndex >= 0 && fileIndex < files.size()) {
            // Videobook reads the file path back from this URI with getData().getPath().
            Uri requestUri = Uri.parse("gvibook://"+ new File((String)files.get(fileIndex)).getAbsolutePath());
            
            Intent videobookMainIntent = new Intent(Grid2.this, Videobook.class);
            // The index travels to Videobook and back in its result, so Grid2 can tell which file
            // finished or failed.
            videobookMainIntent.putExtra(Videobook.extraIndexKey, fileIndex);
            videobookMainIntent.setData(requestUri);
            
            startActivityForResult(videobookMainIntent, Videobook.requestCode);
        }
    }


        /**Receives the result returned from the Videobook class.
         * @param requestCode The request code of the called activity
         * @param resultCode The result code of the called activity
         * @param data Holds the index of the file and the error code
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, 
                                        Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if(Videobook.requestCode == requestCode) {
                switch (resultCode) {
                case Activity.RESULT_OK: //playback completed, play the next file
                    selectedIndex = data.getExtras().getInt(Videobook.extraIndexKey);
                    // RESULT_OK means playback completed. For example, if file 3 finished, file 4
                    // is started.
                    playVideo(selectedIndex + 1);
                    break;
                case Activity.RESULT_FIRST_USER: //playback error
                    selectedIndex = data.getExtras().getInt(Videobook.extraIndexKey);
                    int errorKindID = data.getExtras().getInt(Videobook.extraErrorCodeKey);
                    int errorMsgID = 0;
                    switch(errorKindID) {
                    // These codes match those set in Videobook.onError. -203 falls to default and,
                    // being below 1000, shows "unauthorized". Any code of 1000 or more shows "file
                    // not found".
                    case -204:
                        errorMsgID = R.string.TK_MUSIC_FILE_NOT_FOUND_PPI;
                        break;
                    case -205:
                        errorMsgID = R.string.TK_MUSIC_FORMAT_NOT_SUPPORT_PPI;
                        break;
                    default:
                        if(errorKindID < 1000)
                            errorMsgID = R.string.TK_MUSIC_UNAUTHORIZED_PPI;
                        else
                            errorMsgID = R.string.TK_MUSIC_FILE_NOT_FOUND_PPI;
                        break;
                    }
                    DialogUtil.showRetryPrompt(errorMsgID,
                                 Grid2.this, new GridConfirmListener(Grid2.this));
                    break;
                }
            }
        }
    
    
        /**
         * Called when the activity is first created; shows the error passed in the intent,
         * or otherwise fills the grid with the media files.
         */
        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            
            //check if an "open file" error was passed in
            
            Bundle extras = getIntent().getExtras();
            // extras must be non-null here. Errorkey 1 means an open error was passed in instead
            // of a request to show the grid.
            if(extras.getInt("Errorkey") == 1){
                int errorCode = extras.getInt("error1");
                boolean fileNotFoundError = false;
                // error2 -256 selects the not-found dialog, which has no retry.
                if(extras.getInt("error2") == -256)
                    fileNotFoundError = true;
                
                
                int stringID = 0;
                
                switch(errorCode) {
                    case -204:  stringID = R.string.TK_MUSIC_FILE_NOT_FOUND_PPI; break;
                    case -205:    stringID = R.string.TK_MUSIC_FORMAT_NOT_SUPPORT_PPI; break;
                    default: if(errorCode < 1000)
                            stringID = R.string.TK_MUSIC_UNAUTHORIZED_PPI;
                        else
                            stringID = R.string.TK_MUSIC_FILE_NOT_FOUND_PPI;
                }
                
                if(!fileNotFoundError) {
                    DialogUtil.showRetryPrompt(stringID,
                            Grid2.this, new GridConfirmListener(Grid2.this));
                } else {
                    
                    DialogUtil.showNotFoundError(stringID, this);
                }
            } else {
                // The layout is set only on this branch. In the error branch the grid view does
                // not exist.
                setContentView(AppConfig.gridLayoutId);
                
                try{
                    files = new ArrayList();
                    //get list reference from service as well
                    if(app == null)
                        app = (GSiMusic)this.getApplication();
                    // If this throws, files stays empty and the "no files" error is shown below.
                    playlistInfo = app.mediaService.getPlaylistAndTracks(files);                  
                }catch(RemoteException ex){
                    ex.printStackTrace();
                }
                
                if(files.size() == 0) {
                    DialogUtil.showError(R.string.TK_MUSIC_NOANYFILES_MLT, this, 1);
                } else {
                
                GridView grid = (GridView)findViewById(AppConfig.gridViewId); 
                //get a thumbnail adapter for loading the thumbnails
                if(null == adapter)
                    adapter = new ThumbnailAdapter(this, files);
                
                grid.setAdapter(adapter);
                grid.setOnItemClickListener(new GridItemClickListener(this));
            
                //check if the index of the file being played was sent through intent
                //(-1 means no file is playing)
               playingIndex = 
                        extras.getInt("playingindex");
                
                if(playingIndex >= 0) {
                    //keep grid position of thumbnails
                    grid.setSelection(playingIndex);
                }
            }
            }
        }
    
    
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        boolean status = true;
        if(KeyEvent.KEYCODE_BACK == keyCode) { //back key pressed
            // Result code 1 equals Activity.RESULT_FIRST_USER.
            setResult(Activity.RESULT_FIRST_USER);
            finish();
        } else {
            status = super.onKeyDown(keyCode, msg);
        }
        return status;
    }
    
    
    /**
     * Stops the thumbnail loader thread and detaches the adapter from the grid.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //terminate thumbnail loader thread first
        if(adapter != null){
        // The thumbnail loader is interrupted before the adapter is detached, so it does not keep
        // loading while paused.
        adapter.loader.loaderThread.interrupt();
        }
        
        GridView grid = (GridView)findViewById(AppConfig.gridViewId);
        
        // grid is null when onCreate took the error branch and never set the layout.
        if(grid != null)
            grid.setAdapter(null);
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        GridView grid = (GridView)findViewById(AppConfig.gridViewId);
        
        if(grid != null) {
        
            if(null == adapter)
                adapter = new ThumbnailAdapter(this, files);
        
            // This reattaches the adapter removed in onPause. A new adapter is created only if
            // none exists yet.
            if(grid.getAdapter() == null)
                grid.setAdapter(adapter);
            if(grid.getOnItemSelectedListener() == null)
                grid.setOnItemClickListener(new GridItemClickListener(this));
        }
        
    }
}
