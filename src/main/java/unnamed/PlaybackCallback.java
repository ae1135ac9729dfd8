/*
 * Player event callback for the main container. Most overrides first call through to
 * MainLauncherListener; onError, onStatus and onVolumeChange do not. Each then applies the event
 * to the container's widgets and fields. onTimeTick is the busiest path, updating the time text,
 * the progress bar and the highlighted lyric row, and it reads the userSeeking and
 * suppressProgress flags that the seek bar and key listeners set. The container is held weakly and
 * fetched again on each call.
 */
package unnamed;

import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.beldarex.gsimusic.GSiMusicMainContainer;

import java.lang.ref.WeakReference;

public final class PlaybackCallback extends MainLauncherListener {
    private WeakReference containerRef;
    /**
     * The no-argument constructor passes null to the base class and leaves containerRef unset.
     */
    private PlaybackCallback() {
        super(null);
    }
    public PlaybackCallback(GSiMusicMainContainer p0) {
        super(p0);
        containerRef = new WeakReference(p0);
    }
    @Override
    public final void onBuffering(final int n) {
        super.onBuffering(n);
        GSiMusicMainContainer container = (GSiMusicMainContainer)containerRef.get();
        // Secondary progress holds the buffered percentage only in display mode 1, the mode in
        // which ProgressSeekBarListener reads it back to limit seeks.
        if (AppConfig.displayMode == 1 && container.progressBar != null) {
            container.progressBar.setSecondaryProgress(n);
        }
    }
    
    /**
     * Errors go to neither the base class nor the container.
     */
    @Override
    public final void onError() {}
  
    @Override
    public final void onLibraryUpdate(final int playlistCount, final int librarySize) {
        super.onLibraryUpdate(playlistCount, librarySize);
        GSiMusicMainContainer container = (GSiMusicMainContainer)containerRef.get();
        // Only the case where both counts are zero is handled. Any other pair leaves
        // albumState and lastTitle unchanged.
        if (playlistCount == librarySize && librarySize == 0) {
        	container.albumState = 2;
        	container.lastTitle = "";
        }
    }
   
    @Override
    public final void onPlay() {
    	GSiMusicMainContainer container = (GSiMusicMainContainer)containerRef.get();
        super.onPlay();
        container.refreshMetaIfChanged();
    }
  
    @Override
    public final void onSeekComplete(final long positionMs) {
        super.onSeekComplete(positionMs);
        ((GSiMusicMainContainer)containerRef.get()).updateProgress(positionMs);
    }
    
    @Override
    public final void onStatus(final int oldState, final int newState, final int error, final int errorType) {
        ((GSiMusicMainContainer)containerRef.get()).onStatusChanged(newState, error, errorType);
    }
    
    @Override
    public final void onStop() {
        super.onStop();
        ((GSiMusicMainContainer)containerRef.get()).syncState();
    }
    
    @Override
    public final void onTimeTick(final long positionMs, final long durationMs) {
        super.onTimeTick(positionMs, durationMs);
        final GSiMusicMainContainer container = (GSiMusicMainContainer)containerRef.get();
        // The stored positionMs and durationMs, read by PlayButtonClickListener and
        // ProgressSeekBarListener, are only updated here, and only when videoInfoText exists.
        if (container.videoInfoText != null && (positionMs != container.positionMs || durationMs != container.durationMs)) {
        	container.positionMs = positionMs;
        	container.durationMs = durationMs;
        	container.videoInfoText.setText(container.formatTime(container.positionMs) + " / " + container.formatTime(container.durationMs));
        }
        // A zero duration skips the percentage step, which avoids a division by zero.
        if (0L != durationMs) {
            // Example: positionMs 45000 and durationMs 180000 give 4500000 / 180000 = 25 percent.
            final int percent = (int)(100L * positionMs / durationMs);
            // The bar is left alone while userSeeking or suppressProgress is set, so ticks do not
            // move it under the user's drag or key press.
            if (container.progressBar != null && percent != container.progressPercent && !container.userSeeking && !container.suppressProgress) {
            	container.progressPercent = percent;
            	container.progressBar.setProgress(container.progressPercent);
            }
            if (container.lyricsList != null && container.lyricTimes != null) {
                // The long division drops the milliseconds, so 61500 ms compares as 61.0 seconds.
                final double seconds = positionMs / 1000L;
                // Find the entry whose time range contains the current position
                int i = 0;
                // If no range matches, i ends at the last index, so a position before the first
                // time or after the last one highlights the final row; an empty array leaves i at
                // 0.
                while (i < container.lyricTimes.length - 1) {
                    if (container.lyricTimes[i] <= seconds && seconds < container.lyricTimes[i + 1]) {
                        break;
                    }
                    ++i;
                }
                container.visibleCount = container.lyricsList.getLastVisiblePosition() - container.lyricsList.getFirstVisiblePosition();
                // Scrolls row i to about mid-list: with first visible 10 and last 20, visibleCount
                // is 10, and i = 23 scrolls to row 18; rows near the top clamp to 0.
                container.lyricsList.setSelection(Math.max(i - container.visibleCount / 2, 0));
                final FileListAdapter adapter = (FileListAdapter)container.lyricsList.getAdapter();
                adapter.selected = i;
                // Invalidating makes the list redraw with the new selected row.
                adapter.notifyDataSetInvalidated();
            }
        }
    }
    
	@Override
	public final void onTrackChange() {
		super.onTrackChange();
		GSiMusicMainContainer container = (GSiMusicMainContainer)containerRef.get();
        // The bar is re-enabled only when playStatus is 3 or 4; in any other state it is left as
        // it was.
        if (container.progressBar != null && (container.playStatus == 3 || container.playStatus == 4)) {
        	container.progressBar.setEnabled(true);
        }
    }
	
	@Override
	public final void onVideoSize(int w, int h) {
		super.onVideoSize(w, h);
        GSiMusicMainContainer container = (GSiMusicMainContainer)containerRef.get();
        Log.d("PlayerTrace", "HandleVideoSizeChangedNotify: " + String.valueOf(w) + ":" + String.valueOf(h));
        if (container.karaokeView != null) {
            // The karaoke surface is sized from the video's width and height together with the
            // default display's full width and height.
            final Display defaultDisplay = ((WindowManager)container.getSystemService("window")).getDefaultDisplay();
            container.karaokeView.setSurfaceSize(w, h, defaultDisplay.getWidth(), defaultDisplay.getHeight());
        }
    }
	
    @Override
    public final void onVolumeChange(final int n) {
        containerRef.get();
    }
     @Override
     public final void onEnd() {
         super.onEnd();
     }
    @Override
    public final void onOrientationChange(final int orientation) {
        super.onOrientationChange(orientation);
        ((GSiMusicMainContainer)containerRef.get()).switchOrientation(orientation);
    }
    
}
