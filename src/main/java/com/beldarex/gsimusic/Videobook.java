package com.beldarex.gsimusic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beldarex.gsiplayernl.R;

import java.io.File;
import java.net.URLEncoder;

import unnamed.AppConfig;
import unnamed.LocalHttpServer;
import unnamed.VideobookCancelListener;

/** 
 * A class that represents the UI for the video viewer during video playback
 */
public class Videobook extends Activity 
                       implements MediaPlayer.OnCompletionListener,
                                  MediaPlayer.OnErrorListener,
                                  MediaPlayer.OnPreparedListener {
    /** Request code used when this activity is started for result */
    public static int requestCode = 100;
    /** Constant string for the key string field used for holding index of the launched file*/
    public static String extraIndexKey = "index";
    /** Constant string for the key string field used for holding error code*/
    public static String extraErrorCodeKey = "errcode";
    /** CustomVideoView object for video rendering and playback handling*/
    private CustomVideoView videoView;
    /** Video resource uri held as field to pass on to videoView  in onStart() */
    private Uri videoUri;
    /**Custom Media Controller for handling media playback*/
    private CustomMediaController mediaController;
    /** Path of the file to play */
    private String filePath;
    /** Holds the index of the requested file (to be played by player) */
    private int index;
    /** Playback position and playing state saved in onPause() */
    private int savedPosition = -1; 
    private boolean wasPlaying = false;
    /** Flag used for skipping the restart on the first onResume() */
    private boolean firstResume = true;
    
    /**
     * Accessor method to get the index 
     * @return current index
     */
    public static int getIndex(Videobook vb){
        // This is static and takes the instance, so listeners outside the class can read the
        // private index.
        return vb.index;
    }
    
    
    /**
     * Event handler for this class when it detects that a video has completed playing.
     * Sends the index of the video back to the calling activity, which is Grid2
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        
        Intent i = new Intent();
        // The finished index goes back so Grid2 plays index + 1.
        i.putExtra(Videobook.extraIndexKey, Videobook.this.index);
        this.setResult(Activity.RESULT_OK,  i);
        finish();
      
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // full screen without the system's title bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.videobook);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        videoView = (CustomVideoView) this.findViewById(R.id.video_view);
        
        //get the intent info for the video to play and index ...
        Intent i = this.getIntent();
        // The path comes from the gvibook URI that Grid2 builds. The leading "/" is dropped before
        // URL-encoding, so "/sdcard/a b.mp4" becomes "sdcard%2Fa+b.mp4" on the local server URL.
        filePath = i.getData().getPath();
        index = i.getExtras().getInt(extraIndexKey);
        //now construct the local server resource Uri used for playback
        videoUri = Uri.parse("http://127.0.0.1:"+ AppConfig.serverPort + "/" + URLEncoder.encode(filePath.substring(1)));
        
        mediaController = (CustomMediaController)this.findViewById(R.id.customMediaController);
        //hide the controller currently attached to the video view before replacing it
        CustomVideoView view = this.videoView;
        // The old controller is hidden and its pending message 2 removed before the swap, so it
        // cannot reappear over the new one.
        if(view.mediaController != null) {
            CustomMediaController oldController = view.mediaController;
            if(oldController.anchorView != null && oldController.visible) {
                try {
                    oldController.handler.removeMessages(CustomMediaController.HANDLER_ACTION_UPDATE);
                    oldController.setVisibility(View.GONE);
                } catch(IllegalArgumentException ex) {
                    // visible is still cleared below, even when hiding fails.
                    Log.w("MediaController", "already removed");
                }
                oldController.visible = false;
            }
        }
        view.mediaController = this.mediaController;
        view.attachMediaController();
        
        //register event handlers for video view notifications
        videoView.completionListener = this;
        videoView.errorListener = this;
        videoView.userPreparedListener = this;
           
    }
    
    @Override
    protected Dialog onCreateDialog (int dialogID) {
        Dialog dlg = null;
        
        switch(dialogID) {
        // Dialog 100 is shown on every onResume and dismissed by onPrepared or onError. Cancelling
        // it is handled by VideobookCancelListener.
        case 100: //loading video message
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle("");
            progressDialog.setMessage(this.getString(R.string.TK_LOADING));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new VideobookCancelListener(this));
            dlg = progressDialog;
            break;
        default:
            dlg = super.onCreateDialog(dialogID);
            break;
        }
        return dlg;
    }
    
    
    /**
     * Event handler for when video view/player encounters an error.
     * Sends the index of the video it was trying to play, as well as 
     * the error code to the caller activity, which is Grid2 
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        boolean ret = false;
        try {
            // dismissDialog throws if the dialog was never shown. That is swallowed, since an
            // error can arrive before or after onPrepared.
            dismissDialog(100);
        } catch(Throwable t) { }
        
        int errorID;
        File fileChecker = new File(filePath);
        // The codes sent to Grid2 are: -204 for a missing file; -203 for encrypted data or what
        // 200 (MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK); -205 otherwise.
        if(!fileChecker.exists())
            errorID = -204; //file not found
        else {
            
            // The local server has put the data source back on the player's file, so the video's
            // own type tells whether it is protected.
            if(filePath.toLowerCase().endsWith(".gva") || filePath.toLowerCase().endsWith(".gvi"))
                errorID = -203; //unauthorized
            else{
                switch(what){
                case 200:
                    errorID = -203;
                    break;
                default:
                    errorID = -205; //format not supported
                }
            }
        }
        
        Intent i = new Intent();
        i.putExtra(Videobook.extraIndexKey, index);
        i.putExtra(Videobook.extraErrorCodeKey, errorID);
        setResult(Activity.RESULT_FIRST_USER,  i);
        finish();
        return ret;
    }
    /**
     * Event handler that overrides default key down events. Keys that have no handling here 
     * use the default key handling
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if(KeyEvent.KEYCODE_MENU == keyCode)
            return super.onKeyDown(keyCode, keyEvent); //leave it to default behavior
        else {
            // These keys return RESULT_CANCELED with the index. Grid2 has no case for that code,
            // so it just shows the grid again.
            if(KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_HOME == keyCode
            || KeyEvent.KEYCODE_ENDCALL == keyCode) {

                //send canceled status back to calling activity
                Intent i = new Intent();
                i.putExtra(Videobook.extraIndexKey, index);
                setResult(Activity.RESULT_CANCELED,  i);
                finish();
                return true;
            }
            
            // The volume keys are consumed and routed to the controller instead of the system's
            // default handling.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                mediaController.volumeDown();
                return true;
            }
            
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mediaController.volumeUp();
                return true;
            }
        }
        
        return super.onKeyDown(keyCode,  keyEvent); //leave it to default behavior
    }
    
    /**
     * Lifecycle method when the activity enters the pause state.
     * It saves the playback position and whether the video was playing,
     * then stops and releases the media player of the video view.
     */
    @Override
    public void onPause() {
        
        CustomVideoView view = videoView;
        // A seek that has not completed yet is saved as its target rather than the player's
        // current position. An unprepared player saves 0.
        if(view.mediaPlayer != null && view.isPrepared)
            savedPosition = view.isSeeking ? view.seekPosition : view.mediaPlayer.getCurrentPosition();
        else
            savedPosition = 0;
        
        if(view.mediaPlayer != null && view.isPrepared && view.mediaPlayer.isPlaying())
            wasPlaying = true;
        else
            wasPlaying = false;
        
        // The player is released and nulled here, so the next onResume must reopen the video
        // through onStart.
        if(view.mediaPlayer != null) {
            view.mediaPlayer.stop();
            view.mediaPlayer.release();
            view.mediaPlayer = null;
        }
        
        Log.d("VideoPlayer", "OnStop: mPositionWhenPaused = " + savedPosition);
        Log.d("VideoPlayer", "OnStop: getDuration  = " + videoView.getDuration() );
        
        
        super.onPause();
    }    
    /**
     * Event handler that gets invoked after the MediaPlayer of the video view is prepared and ready for playback.
     * Implementation gets rid (dismiss) of the "Loading...." dialog.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            dismissDialog(100);
        } catch(Throwable t) { }
    }
    /**
     * Lifecycle method when the activity enters the resume state.
     * Shows the loading dialog; after the first resume it reopens the video, keeps it paused
     * if it was not playing, and seeks to the saved position.
     */
    @Override
    public void onResume() {
        
        showDialog(100);
        // The first onResume follows the system's onStart, which already opened the video. A later
        // pause that never reached onStop returns straight here without onStart, so onStart is
        // called to reopen.
        if(!firstResume) { 
            
            onStart();
            
            //stay paused if the video was not playing when the activity was paused
            if(!wasPlaying){
                if ((videoView.mediaPlayer != null) && videoView.isPrepared && videoView.mediaPlayer.isPlaying()) 
                      videoView.mediaPlayer.pause();
                // Clearing the request keeps a video that was paused from starting by itself once
                // it is prepared.
                videoView.playRequested = false; //state reset
                
            }
        
        } else
            firstResume = false;
        
        // -1 means there is nothing to restore, which is the case on the first resume. It is reset
        // after use so the seek is applied only once.
        if (savedPosition >= 0) {
            videoView.seekTo(savedPosition);
            savedPosition = -1;
        }
    
        super.onResume();
    }
    /**
     * Lifecycle method when the activity begins to launch.
     * Opens the video in the video view and starts playback, or requests it
     * when the media player is not prepared yet.
     */
    @Override
    public void onStart() {
        String[] args = { "" };
    
        LocalHttpServer.start(args);
        //setup the VideoView object's Media Player object for later playback

     
        videoView.videoUri = videoUri;

        videoView.playRequested = false;
        // Position 0 is set here. Any saved position is applied afterwards by seekTo in onResume.
        videoView.seekWhenPrepared = 0;   
        videoView.openVideo();
        videoView.requestLayout();
        videoView.invalidate();
        videoView.stopRequested = false;
        
        //start playback now if prepared, otherwise request it
        if (videoView.mediaPlayer != null && videoView.isPrepared) {
            videoView.mediaPlayer.start();
            videoView.playRequested = false;
        } else
            videoView.playRequested = true;
        
        
        // super.onStart is required even when onStart is called from onResume, or Android throws
        // SuperNotCalledException.
        super.onStart();
    }
    
}
