package com.beldarex.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.beldarex.gsimusic.GSiMusic;
import com.beldarex.gsiplayernl.R;

import java.util.HashMap;
import java.util.Locale;

import unnamed.ButtonIds;
import unnamed.MainLauncherListener;
import unnamed.MediaServiceCallback;
import unnamed.PlaybackEventRelay;

/**
 * Base screen: full screen with no title bar, four state buttons, and a per-class count of live
 * instances for logging. A service callback is registered while the screen is resumed.
 */
public abstract class GSiBaseActivity extends Activity {

	/**
	 * Static and keyed by class name, so every subclass shares this one map. onCreate adds one to
	 * a count and finalize, on the finalizer thread, takes one away; both hold the map's lock.
	 */
	private static HashMap instanceCounts = new HashMap();
	
	protected GSiMusic musicApp = null;
	protected CustomImageButton[] controlButtons = null;
	protected Locale currentLocale = null; 
    private boolean callbackRegistered = false;
    public MainLauncherListener helper = null;
    private MediaServiceCallback remoteCallback = new PlaybackEventRelay(this); 
	
    public abstract Context getHostContext();
    
    protected void initHelper() {
    	helper = new MainLauncherListener(this);	
    }
    
	/**
	 * controlButtons must already be allocated, which onCreate does, and the content view must be
	 * set, or findViewById finds nothing. A button missing from the layout is skipped.
	 */
	protected final void bindControls() {
		
		int buttonCount = 4;
		for (int i = 0; i < buttonCount; i++) {
			controlButtons[i] = (CustomImageButton) findViewById(ButtonIds.buttonIds[i]);
		}
		
		int[] iconIds = new int [] {
				R.drawable.repeaticonall,
				R.drawable.repeaticonoff,
				R.drawable.repeaticonone,
				R.drawable.repeaticonlist
		};
		int[] states = new int[] {	0, 1, 2, 3 };
		
		if (null != controlButtons[0]) {
			controlButtons[0].setStateResources(iconIds, states);
		}
		
		iconIds = new int [] {
				R.drawable.randomiconoff,
				R.drawable.randomiconon
		};
		states = new int[] { 0, 1 };
		
		if (null != controlButtons[1]) {
			controlButtons[1].setStateResources(iconIds, states);
		}
	
		iconIds = new int [] {
				R.drawable.lyricsiconoff,
				R.drawable.lyricsiconon
		};
		states = new int[] { 0, 1 }; 
		
		if (null != controlButtons[2]) {
			controlButtons[2].setStateResources(iconIds, states);
		}

		iconIds = new int [] {
				R.drawable.volumeiconzero,
				R.drawable.volumeiconone,
				R.drawable.volumeicontwo,
				R.drawable.volumeiconthree,
				R.drawable.volumeiconfour,
				R.drawable.volumeiconfive
		};
		states = new int[] { 0, 1, 2, 3, 4, 5 };
		
		if (null != controlButtons[3]) {
			controlButtons[3].setStateResources(iconIds, states);
		}
	}

	/**
	 * Locales are compared by reference. The first call always returns false because no locale has
	 * been recorded yet.
	 */
	protected final boolean localeChanged() {
		Configuration configuration = getResources().getConfiguration();
		boolean changed = (null != currentLocale && currentLocale != configuration.locale);
		currentLocale = configuration.locale;

		return changed;
	}
 
	@Override
	protected void finalize() throws Throwable {
		synchronized (instanceCounts) {
			Integer count = (Integer) instanceCounts.get(this.getClass().toString());
			if (null != count) {
				Integer newCount = new Integer(count.intValue() - 1);
		
				String log = "BaseActivity finalize (" + newCount.intValue() + "): "
				+ this.getClass().toString();
				Log.d("finalize", log);
				instanceCounts.put(this.getClass().toString(), newCount);
			}
			else {
				String log = "Error" ;
				Log.d("finalize", log);
			}
		}
		super.finalize();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Window flags and requestWindowFeature must come before any content is added, so they run
		// ahead of super.onCreate.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		musicApp = (GSiMusic) getApplication();
		musicApp.applyLocale();

		super.onCreate(savedInstanceState);
		
		// Allocated here so that subclasses can call bindControls after their own setContentView.
		controlButtons = new CustomImageButton[4];
			
		initHelper();
		
		synchronized (instanceCounts) {
			Integer count = (Integer) instanceCounts.get(this.getClass().toString());
			if (null != count) {
				Integer newCount = new Integer(count.intValue() + 1);
				instanceCounts.put(this.getClass().toString(), newCount);
			}
			else {
				Integer newCount = new Integer(1);
				instanceCounts.put(this.getClass().toString(), newCount);
			}
			count = (Integer) instanceCounts.get(this.getClass().toString());
			String log = "BaseActivity Create (" + count.intValue() + "): "
					+ this.getClass().toString();
			Log.d("finalize", log);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			if (musicApp != null && musicApp.mediaService != null) {
				musicApp.mediaService.unregisterCallback(remoteCallback);
			}
			// The flag is cleared only when unregistering does not throw.
			callbackRegistered = false;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (musicApp.mediaService != null) {
			try {
				musicApp.mediaService.restorePreferences();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Mirrors onResume: the service is told to play when this screen leaves the foreground and to
	 * pause when it returns.
	 */
	@Override
	protected void onPause() {
		
		// With no service there is no callback to remove, but super.onPause must still run.
		if (musicApp.mediaService == null) {
			super.onPause();
			return;
		}

		try {
			musicApp.mediaService.savePreferences();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		try {
			if (musicApp != null && musicApp.mediaService != null) {
				musicApp.mediaService.unregisterCallback(remoteCallback);
			}
			callbackRegistered = false;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Without a service the buttons are not refreshed and no callback is registered.
		if (musicApp.mediaService == null)
			return;

		try {
			musicApp.mediaService.restorePreferences();
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}

		// setState ignores values that are not among a button's states, so an out-of-range value
		// from the service leaves the previous icon showing.
		if (null != controlButtons[0]) {
			try {
				// The repeat setting is 0 to 3.
				controlButtons[0].setState(musicApp.mediaService.getRepeatSetting());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}	

		if (null != controlButtons[3]) {
			try {
				// The volume level is 0 to 10: 0 maps to state 0, 1 and 2 to 1,
				// and 9 and 10 to 5.
				controlButtons[3].setState((musicApp.mediaService.getVolumeLevel() + 1)/2);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		if (null != controlButtons[1]) {
			try {
				// The shuffle setting is 0 or 1.
				controlButtons[1].setState(musicApp.mediaService.getShuffleSetting());
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		}

		if (null != controlButtons[2]) {
			controlButtons[2].setState(musicApp.getLyricsState());
		}
		
		// The flag stops the same callback from being registered again on a repeated resume.
		if (!callbackRegistered && musicApp.mediaService != null) {
			try {
				musicApp.mediaService.registerCallback(remoteCallback);
				callbackRegistered = true;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
