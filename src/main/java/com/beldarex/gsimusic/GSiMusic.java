/*
 * Application object that holds the connection to the media service and relays storage and card
 * queries to it. bindMediaService and unbindMediaService keep serviceBound in step with the
 * binding, and onTerminate unbinds before stopping the service. Card name, card id and storage
 * path calls go through the service interface, falling back to the external storage path or to an
 * empty or false result when no service is present or a remote call fails. A weak reference to the
 * application context is kept for static access, and a lyrics state of 0 or 1 is read and set
 * under this object's lock by its instance accessors.
 */
package com.beldarex.gsimusic;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;

import com.beldarex.mediaservice.MediaService;

import java.lang.ref.WeakReference;
import java.util.Locale;

import unnamed.AppConfig;
import unnamed.GSiMusicCallbackRelay;
import unnamed.GSiMusicStopper;
import unnamed.IPlaybackService;
import unnamed.MediaServiceCallback;
import unnamed.MediaServiceConnection;
import unnamed.PlayerEventHandler;

public class GSiMusic extends Application {
	/**
	 * Computed once when the class loads; used as the fallback storage path.
	 */
	public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
	
    /**
     * Set once in onCreate and never replaced afterwards; getAppContext throws a
     * NullPointerException if called before that.
     */
    private static WeakReference contextRef = null;
    
    private Locale locale;
    
	private String sdCardPath = externalStoragePath;
	public boolean initialized = false;
	private int lyricsState = 0;
	
	private boolean serviceBound = false;
	public PlayerEventHandler serviceCallback = null;
    
    public IPlaybackService mediaService;
    
    private MediaServiceCallback stateListener = new GSiMusicCallbackRelay(this);
    
    private ServiceConnection serviceConnection = new MediaServiceConnection(this);
    
    public static int lyricsStateOf(GSiMusic music) {
        return music.lyricsState;
    }
    
    public static Context getAppContext(){
    	return (Context)contextRef.get();
    }
    
    public static int resetLyricsState(GSiMusic music) {
        music.lyricsState = 0;
        return 0;
    }
    
    public static MediaServiceCallback getStateListener(GSiMusic music)
    {
        return music.stateListener;
    }
     
    public static boolean isSdCardMounted(){
    	String str = Environment.getExternalStorageState();
        Log.i("GSiMusic", "SDCard Status = " + str);
        
    	// Only the fully mounted state counts; a read-only mount returns false.
    	return str.equals(Environment.MEDIA_MOUNTED);
    }
    
    public final synchronized void setLyricsState(int state){
		// Values other than 0 and 1 are ignored, and the log then shows the unchanged state:
		// setLyricsState(2) keeps the current value.
		if(state >= 0 && state < 2)
		    lyricsState = state;
		Log.d("Lancelot", (new StringBuilder()).append("Set lyrics state to: ").append(String.valueOf(lyricsState)).toString());
    }
    
    public final synchronized int getLyricsState() {
    	Log.d("Lancelot", (new StringBuilder()).append("Return State: ").append(String.valueOf(lyricsState)).toString());
    	
        return lyricsState;
    }
    
	public final void setLocale(Locale locale) {
		// Only stored here; applyLocale puts it into the resources.
		this.locale = locale;
	}
	
	/**
	 * Asks the service to rename the card. Returns false when no service is bound or the remote
	 * call fails.
	 */
	public final boolean setCardName(String name) {
		if(mediaService != null)
            try
            {
                return mediaService.setCardName(name);
            }
            catch(RemoteException remoteexception)
            {
                remoteexception.printStackTrace();
            }
        return false;
	}
	
	public final void bindMediaService() {
        // serviceBound records whether bindService succeeded, so unbindMediaService only unbinds a
        // connection that was made.
        serviceBound = bindService(new Intent(this, MediaService.class), serviceConnection, 1);
    }

    public final void unbindMediaService() {
        if(serviceBound) {
            // The flag and mediaService are cleared before unbinding, so callers see no service
            // from this point.
            serviceBound = false;
            mediaService = null;
            unbindService(serviceConnection);
        }
    }

    public final void startMediaService() {
        startService(new Intent(this, MediaService.class));
    }

    public final void stopMediaService() {
        stopService(new Intent(this, MediaService.class));
    }

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration)
	{
	    super.onConfigurationChanged(paramConfiguration);
	}

	@Override
	public void onCreate()
	{
	        super.onCreate();
	    // Resolves the storage path at startup; when no service is present yet, this gives the
	    // external storage path.
	    resolveSdCardPath();
	    serviceCallback = new GSiMusicStopper(this);
	    
	    // The weak reference is created only once, so later calls keep the first context.
	    if(contextRef == null)
	        contextRef = new WeakReference(getApplicationContext());
	}

	public final void applyLocale(){
		// The stored locale replaces the configuration's only when AppConfig.localeOverride is 1,
		// otherwise nothing happens; locale starts out null, so setLocale should come first.
		if(1 == AppConfig.localeOverride){
	        Resources resources = getResources();
	        Configuration configuration = resources.getConfiguration();
	        configuration.locale = locale;
	        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
	}

	public final String resolveSdCardPath(){
		// Cleared first, so a failing remote call leaves the path empty; every case other than
		// mounted with a service gives externalStoragePath.
		sdCardPath = "";
        String state = Environment.getExternalStorageState();
        Log.i("GSiMusic", (new StringBuilder("SDCard Status = ")).append(state).toString());
        if(state.equals(Environment.MEDIA_MOUNTED)) {
            if(mediaService != null) {
                try {
                    sdCardPath = mediaService.getStoragePath();
                }
                catch(RemoteException remoteexception) {
                    remoteexception.printStackTrace();
                }
                Log.d("GSiMusic", (new StringBuilder("SDPath=")).append(sdCardPath).toString());
                
            } else {
                sdCardPath = externalStoragePath;
                Log.d("GSiMusic", "there is no service");
                
            }
            
        } else {
            sdCardPath = externalStoragePath;
            
        }
        return sdCardPath;
	}

	/**
	 * The card driver path is set to the storage path before the card name is read. A failure of
	 * the first call does not skip the second. Returns "" without a service or when the read fails.
	 */
	public final String getCardName(){
		String driverInfo = "";
        if(mediaService != null) {
            try {
                mediaService.setCardDriverPath(resolveSdCardPath());
            }
            catch(RemoteException remoteexception1) {
                remoteexception1.printStackTrace();
                Log.e("GSiMusic", "set SD card driver fail!");
                
            }
            try {
                driverInfo = mediaService.getCardName();
            }
            catch(RemoteException remoteexception) {
                remoteexception.printStackTrace();
                
            }
            
        } else {
            Log.d("GSiMusic", "there is no service");
            
        }
        return driverInfo;
	}

	@Override
	public void onTerminate(){
		Log.d("Lancelot", "Onterminate");
		unbindMediaService();
        stopMediaService();
        super.onTerminate();
	}

	/**
	 * True only when the service returns a non-empty card id after the card driver path is set to
	 * the storage path.
	 */
	public final boolean hasUniqueId(){
	    
		boolean flag;
	    if (this.mediaService != null){
	        try
	        {
	            // The path is resolved again on each call, so it follows the current mount state.
	            this.mediaService.setCardDriverPath(resolveSdCardPath());
	        } catch (RemoteException remoteexception){
	          remoteexception.printStackTrace();
	          Log.e("GSiMusic", "set SD card driver fail!");
	        }
	        String s = null;
	        try
	        {
	            // s stays null if this call fails, which makes the result false.
	            s = this.mediaService.getCardId();
	        } catch (RemoteException remoteexception){
	          remoteexception.printStackTrace();
	        }
	        Log.d("GSiMusic", (new StringBuilder("getUniqueID=")).append(s).toString());
	        flag = s != null && s.length() > 0;
	    } else {
	        flag = false;
	    }
	    return flag;
	}
}
