/*
 * Plays a video URI through a MediaPlayer drawn on this SurfaceView and exposes play, pause, seek,
 * duration, position and a 0 to 10 volume step through PlayerControl. openVideo builds a fresh
 * player only once both videoUri and surfaceHolder are set, prepares it asynchronously and wires
 * CustomMediaController to this view. Until isPrepared is true, start and seekTo record their
 * request in playRequested and seekWhenPrepared instead of touching the player. The volume step is
 * kept in the shared preferences file "GSiMusic" and mapped onto the music stream's volume. Key,
 * touch and trackball input toggles playback or shows and hides the controller, and the player
 * listeners are built with a reference to this view.
 */
package com.beldarex.gsimusic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.beldarex.gsiplayernl.R;

import java.io.IOException;

import unnamed.BufferingListener;
import unnamed.CompletionListener;
import unnamed.ErrorListener;
import unnamed.PlayerControl;
import unnamed.PreparedListener;
import unnamed.SeekCompleteListener;
import unnamed.SurfaceCallback;
import unnamed.VideoSizeListener;

public class CustomVideoView extends SurfaceView implements PlayerControl
{

    public CustomVideoView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
        initVideoView();
    }

    public CustomVideoView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        initVideoView();
    }

    private void initVideoView()
    {
        // Zero width and height mean the video size is not known yet; onMeasure then falls back to
        // the default size for each spec.
        videoWidth = 0;
        videoHeight = 0;
        SharedPreferences sharedpreferences = getContext().getSharedPreferences("GSiMusic", Context.MODE_PRIVATE);
        
        // Restores the last saved step from the same preferences file and key that setVolumeStep
        // writes; 5 is used when nothing was saved.
        volume = sharedpreferences.getInt("Volume", 5);
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Focus is taken so key presses reach onKeyDown below.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // Kept for setVolumeStep, which sets the music stream volume through it.
        audioManager = (AudioManager)getContext().getSystemService("audio");
        
    }

    @Override
    public final void start()
    {
        // Any earlier stop request is cleared first. When the player is not ready, the play
        // request is kept in playRequested instead of being dropped.
        stopRequested = false;
        if(mediaPlayer != null && isPrepared) {
            mediaPlayer.start();
            playRequested = false;
            
        } else {
            playRequested = true;
            
        }
    }

    @Override
    public final void seekTo(int i)
    {
        if(mediaPlayer != null && isPrepared) {
            // While isSeeking is set, getCurrentPosition reports seekPosition, the requested
            // target, instead of the player's position.
            isSeeking = true;
            seekPosition = i;
            Log.d("Seekto", (new StringBuilder()).append("Seekto begin:").append(String.valueOf(seekPosition)).toString());
     
            mediaPlayer.seekTo(i);
            
        } else {
            // Before preparation only the target is stored and the player is not touched; a later
            // call overwrites it.
            seekWhenPrepared = i;
            
        }
    }

    @Override
    public final void pause()
    {
        // isPlaying is checked so pause is called only on a running player.
        if(mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            
        }
        // Cleared even when nothing was paused, so a start requested before preparation no longer
        // stands.
        playRequested = false;
    }

    @Override
    public final void setVolumeStep(int step)
    {
        // Steps outside 0..10 are ignored and nothing changes.
        if(step >= 0 && step <= 10) {
            SharedPreferences sharedpreferences = getContext().getSharedPreferences("GSiMusic", Context.MODE_PRIVATE);
            sharedpreferences.edit().putInt("Volume", step).commit();
            // The step becomes a fraction of the stream's maximum, truncated: step 5 with a
            // maximum of 15 gives 0.5 * 15 = 7.5, set as 7; step 0 mutes the stream and step 10
            // sets the maximum.
            float fraction = (float)step / 10F;
            volume = step;
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)((float)maxVolume * fraction), 0);
            // The player itself stays at full gain, so loudness follows the stream volume alone.
            mediaPlayer.setVolume(1.0F, 1.0F);
            
        }
    }

    @Override
    public final int getDuration()
    {
        // The first positive duration is cached; a value of 0 or less from the player is asked for
        // again on the next call.
        if(mediaPlayer != null && isPrepared) {
            if(duration > 0)
                return duration;
            duration = mediaPlayer.getDuration();
            return duration;
            
        } else {
            // Without a prepared player the cache is reset and -1 is returned, so a newly opened
            // source is queried afresh.
            duration = -1;
            return duration;
            
        }
    }

    @Override
    public final int getCurrentPosition()
    {
        // Without a prepared player the position is 0.
        if(mediaPlayer != null && isPrepared)
            if(isSeeking)
                return seekPosition;
            else
                return mediaPlayer.getCurrentPosition();
        else
            return 0;
    }

    @Override
    public final boolean isPlaying()
    {
        if(mediaPlayer != null && isPrepared)
            return mediaPlayer.isPlaying();
        else
            return false;
    }

    @Override
    public final int getVolumeStep()
    {
        return volume;
    }

    public final void openVideo()
    {
       // If either the URI or the surface holder is missing, nothing is opened until a later call
       // finds both.
       if (videoUri == null || surfaceHolder == null)
          return;
       // Tell the music playback service to pause
       Intent broadcastIntent = new Intent("com.android.music.musicservicecommand");
       broadcastIntent.putExtra("command", "pause");
       getContext().sendBroadcast(broadcastIntent);
       // A previous player is reset and released before the new one is made, so only one player
       // holds the surface.
       if (mediaPlayer != null)
       {
          mediaPlayer.reset();
          mediaPlayer.release();
          mediaPlayer = null;
       }
       try
       {
       mediaPlayer = new MediaPlayer();
       
          mediaPlayer.setOnPreparedListener(preparedListener);
          mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
          // isPrepared and duration are reset before the source is set, so start, seekTo and
          // getDuration treat the new player as not ready.
          isPrepared = false;
          Log.v(logTag, "reset duration to -1 in openVideo");
          duration = -1;
          mediaPlayer.setOnCompletionListener(internalCompletionListener);
          mediaPlayer.setOnErrorListener(internalErrorListener);
          mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
          mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
          bufferPercentage = 0;
          // The listeners are attached before the data source and prepareAsync, so no callback of
          // this player comes before its listener is in place.
          mediaPlayer.setDataSource(getContext(), videoUri);
          mediaPlayer.setDisplay(surfaceHolder);
          mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
          mediaPlayer.setScreenOnWhilePlaying(true);
          // prepareAsync returns at once; the player reports readiness through the prepared
          // listener set above.
          mediaPlayer.prepareAsync();
          // The controller is wired before preparation ends, so it is enabled here with isPrepared
          // still false.
          attachMediaController();
          return;
       }
       catch (IOException ioexception)
       {
          // On IOException or IllegalArgumentException the failure is only logged and the new,
          // unprepared player stays in mediaPlayer.
          Log.w(logTag, (new StringBuilder()).append("Unable to open content: ").append(videoUri).toString(), ioexception);
          return;
       }
       catch (IllegalArgumentException illegalargumentexception)
       {
          Log.w(logTag, (new StringBuilder()).append("Unable to open content: ").append(videoUri).toString(), illegalargumentexception);
          return;
    }
    }

    final void attachMediaController()
    {
        // Does nothing unless both a player and a controller exist.
        if(mediaPlayer != null && mediaController != null) {
            CustomMediaController customMediaController = mediaController;
            
            PlayerControl playerControl = CustomVideoView.this;
            // The controller drives playback through this view's PlayerControl methods.
            customMediaController.playback = playerControl;
            if (customMediaController.controlsView != null && customMediaController.playPauseButton != null) {
           
		  	  	  // The play/pause background mirrors the current state: the pause image while
		  	  	  // playing, the play image otherwise.
		  	  	  if(customMediaController.playback.isPlaying()) {
		  	  		  
		  	  		customMediaController.playPauseButton.setBackgroundResource(R.drawable.pausebutton_selector);
		  	  		
		  	  	  } else {
		  	  		customMediaController.playPauseButton.setBackgroundResource(R.drawable.playbutton_selector);
		  	  		
		  	  	  }
            }
            
            if(customMediaController.volumePanel != null) 
            	customMediaController.volumePanel.setState(customMediaController.playback.getVolumeStep());
            View view;
            // The controller is anchored to the parent when it is a View, otherwise to this view.
            if(getParent() instanceof View)
                view = (View)getParent();
            else
                view = CustomVideoView.this;
            mediaController.anchorView = view;
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Old controls are removed before a fresh layout is inflated, bound and added to fill
            // the controller, so repeated calls do not stack layouts.
            mediaController.removeAllViews();
            mediaController.controlsView = ((LayoutInflater)mediaController.hostContext.getSystemService("layout_inflater")).inflate(R.layout.custommediacontroller, null);
            mediaController.bindControls(mediaController.controlsView);
      		
            mediaController.addView(mediaController.controlsView, layoutparams);
            // The controller is enabled only when the player is prepared.
            mediaController.setEnabled(isPrepared);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        // System keys, and every key while no prepared player or controller exists, go straight to
        // the default handling.
        if(!isPrepared || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_CALL || keyCode == KeyEvent.KEYCODE_ENDCALL
                || mediaPlayer == null || mediaController == null)
            return super.onKeyDown(keyCode, keyevent);
        // Headset hook and play/pause toggle playback and are consumed: pausing shows the
        // controller, starting hides it when it is visible.
        if(keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            if(mediaPlayer.isPlaying()) {
                pause();
                mediaController.show(3000);
            } else {
                start();
                CustomMediaController customMediaController = mediaController;
                if(customMediaController.anchorView != null && customMediaController.visible) {
                    try {
                        // Pending update messages are removed before hiding; visible is cleared
                        // after the try, so it becomes false even when IllegalArgumentException is
                        // caught.
                        customMediaController.handler.removeMessages(CustomMediaController.HANDLER_ACTION_UPDATE);
                        customMediaController.setVisibility(View.GONE);
                    }
                    catch(IllegalArgumentException illegalargumentexception) {
                        Log.w("MediaController", "already removed");
                    }
                    customMediaController.visible = false;
                }
            }
            return true;
        }
        // Stop only pauses while playing; any other key toggles the controller, and in both cases
        // the key is still passed on to the default handling.
        if(keyCode == KeyEvent.KEYCODE_MEDIA_STOP && mediaPlayer.isPlaying()) {
            pause();
            mediaController.show(3000);
        } else
        if(mediaController.visible) {
            CustomMediaController customMediaController = mediaController;
            if(customMediaController.anchorView != null && customMediaController.visible) {
                try {
                    customMediaController.handler.removeMessages(CustomMediaController.HANDLER_ACTION_UPDATE);
                    customMediaController.setVisibility(View.GONE);
                }
                catch(IllegalArgumentException illegalargumentexception) {
                    Log.w("MediaController", "already removed");
                }
                customMediaController.visible = false;
            }
        } else {
            mediaController.show(3000);
        }
        return super.onKeyDown(keyCode, keyevent);
    }

    // Keeps the video's aspect ratio inside the measured bounds.
    @Override
    protected void onMeasure(int i, int j)
    {
        int k = getDefaultSize(videoWidth, i);
        int l = getDefaultSize(videoHeight, j);
        // The dimension that would break the video's ratio is shrunk: a 1920x1080 video in
        // 1000x1000 gives 1920*1000 > 1080*1000, so the height becomes 1080*1000/1920 = 562 and
        // the result is 1000x562.
        if(videoWidth > 0 && videoHeight > 0) {
            if(videoWidth * l > videoHeight * k)
                l = (videoHeight * k) / videoWidth;
            else
            if(videoWidth * l < videoHeight * k)
                k = (videoWidth * l) / videoHeight;
            setMeasuredDimension(k, l);
        } else {
        
            // Without a known video size the default sizes are used unchanged.
            setMeasuredDimension(k, l);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // A tap hides a visible controller or shows a hidden one; false is returned, so the event
        // is never consumed here.
        if(isPrepared && mediaPlayer != null && mediaController != null)
            if(mediaController.visible) {
                CustomMediaController customMediaController = mediaController;
                if(customMediaController.anchorView != null && customMediaController.visible) {
                    try {
                        customMediaController.handler.removeMessages(CustomMediaController.HANDLER_ACTION_UPDATE);
                        customMediaController.setVisibility(View.GONE);
                    }
                    catch(IllegalArgumentException illegalargumentexception) {
                        Log.w("MediaController", "already removed");
                    }
                    customMediaController.visible = false;
                }
            } else {
                mediaController.show(3000);
            }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionevent)
    {
        // Trackball motion toggles the controller the same way as a touch and also returns false.
        if(isPrepared && mediaPlayer != null && mediaController != null)
            if(mediaController.visible) {
                CustomMediaController customMediaController = mediaController;
                if(customMediaController.anchorView != null && customMediaController.visible) {
                    try {
                        customMediaController.handler.removeMessages(CustomMediaController.HANDLER_ACTION_UPDATE);
                        customMediaController.setVisibility(View.GONE);
                    }
                    catch(IllegalArgumentException illegalargumentexception) {
                        Log.w("MediaController", "already removed");
                    }
                    customMediaController.visible = false;
                }
            } else {
                mediaController.show(3000);
            }
        return false;
    }

    
    
    
  public boolean stopRequested;
  public String logTag = "VideoView";
  public int videoWidth;
  public int videoHeight;
 
  public int surfaceWidth;
  public int surfaceHeight;
  public boolean isPrepared;
  Uri videoUri;
  /**
   * Each player and surface listener is built with a reference to this view.
   */
  android.media.MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
  android.media.MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
  /**
   * Current volume step, 0 to 10.
   */
  public int volume;
  android.view.SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
  /**
   * Set when start is called before the player is prepared; cleared by a start on a prepared
   * player or by pause.
   */
  public boolean playRequested;
  public android.media.MediaPlayer.OnCompletionListener completionListener;
  public android.media.MediaPlayer.OnPreparedListener userPreparedListener;
  public android.media.MediaPlayer.OnErrorListener errorListener;
  public int bufferPercentage;
  public SurfaceHolder surfaceHolder = null;
  /**
   * Seek target kept from a seekTo call made before preparation.
   */
  public int seekWhenPrepared;
  public int seekPosition;
  public MediaPlayer mediaPlayer = null;
  public CustomMediaController mediaController;
  /**
   * Cached duration in milliseconds; -1 means not known.
   */
  private int duration;
  public boolean isSeeking;
  private android.media.MediaPlayer.OnCompletionListener internalCompletionListener = new CompletionListener(this);
  private android.media.MediaPlayer.OnErrorListener internalErrorListener = new ErrorListener(this);
  private android.media.MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);
  private android.media.MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);
  public AudioManager audioManager;
}
