/*
 * Routes playback-service events to the settings screen. The listener itself holds the screen only
 * through a WeakReference.
 */
package unnamed;

import com.beldarex.gsimusic.GSiMusicSetting;

import java.lang.ref.WeakReference;

/**
 * Every callback forwards to MainLauncherListener; only onLibraryUpdate adds work, handing the settings
 * screen to a static handler.
 */
public final class SettingPlaybackListener extends MainLauncherListener {
		
		private WeakReference		mRef	= null;
		public SettingPlaybackListener(GSiMusicSetting setting) {
			
			super(setting);
			mRef = new WeakReference(setting);
			
	    }
		@Override
		public final void onPlay() {
			
			super.onPlay();
			
		}
		@Override
		public final void onBuffering(int percent) {
			
			super.onBuffering(percent);
			
		}
		@Override
		public final void onLibraryUpdate(int first, int second) {
			
	        // Read before the superclass runs. If the screen has been collected this is null, and
	        // handleLibraryUpdate still receives it.
	        GSiMusicSetting setting = (GSiMusicSetting)mRef.get();
	        
	        // The superclass handling runs first, and the settings-specific step follows it.
	        super.onLibraryUpdate(first, second);
	        
	        GSiMusicSetting.handleLibraryUpdate(setting, first, second);
	        
		}
		@Override
		public final void onStatus(int first, int second, int third,
				int fourth) {
			
			super.onStatus(first, second, third, fourth);
			
		}
		@Override
		public final void onTimeTick(long position, long duration) {
			
			super.onTimeTick(position, duration);
			
		}
		@Override
		public final void onStop() {
			
			super.onStop();
			
		}
		@Override
		public final void onVolumeChange(int volume) {
			
			super.onVolumeChange(volume);
			
		}
		@Override
		public final void onEnd() {
			
			super.onEnd();
			
		}
		@Override
		public final void onOrientationChange(int orientation) {
			
			super.onOrientationChange(orientation);
			
		}
		@Override
		public final void onError() {
			
			super.onError();
			
		}
}
