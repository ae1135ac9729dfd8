/*
 * Seek bar listener that turns percent positions into millisecond seeks on the player service. It
 * shares userSeeking, seekPending, seekTarget and suppressProgress with the container.
 * PlaybackCallback.onTimeTick stops moving the bar while userSeeking or suppressProgress is set.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.RemoteException;
import android.util.Log;
import android.widget.SeekBar;

import com.beldarex.common.GSiDataSource;
import com.beldarex.gsimusic.GSiMusicMainContainer;

public final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final GSiMusicMainContainer container;
    public ProgressSeekBarListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onProgressChanged(final SeekBar seekBar, int progressPos, final boolean fromUser) {
        // In display mode 1, seeks happen during the drag. Otherwise one seek runs at a time and
        // later positions are stored in seekTarget with seekPending set.
        if (AppConfig.displayMode == 1) {
            // Only user changes seek; programmatic setProgress calls are ignored.
            if (fromUser) {
                Log.d("PlayerTrace", "onProgressChanged");
                // secPos starts as the buffered percent, and by the seek below it holds the
                // percent actually sought.
                int secPos = seekBar.getSecondaryProgress();
                // Streaming movies and unencrypted sources seek straight to the dragged position.
                if ((MediaState.isStreaming() && GSiDataSource.IsMovie()) || !GSiDataSource.IsEncrypted()) {
                    this.container.userSeeking = true;
                    this.container.seekPending = false;
                    secPos = progressPos;
                }
                else if (progressPos > secPos) {
                    // Encrypted content can only be seeked within the buffered range
                    this.container.userSeeking = true;
                    // This re-enters the callback with fromUser false, doing nothing. The seek below
                    // goes to the buffered end.
                    seekBar.setProgress(secPos);
                }
                else if (progressPos < this.container.progressPercent) {
                	// On encrypted content, dragging back below the current playback percent shows
                	// a blocking indeterminate dialog, drops the buffered bar to 0 and seeks to
                	// position 0.
                	GSiMusicMainContainer container = this.container;
                    try {
                        // An existing dialog is left as it is, so repeated back-drags do not stack
                        // dialogs.
                        if (container.progressDialog == null) {
                        	container.progressDialog = new ProgressDialog(container);
                        	container.progressDialog.setIndeterminate(true);
                        	container.progressDialog.setCancelable(false);
                        	container.progressDialog.show();
                        }
                    }
                    catch (Throwable t) {
                        // Any failure creating or showing the dialog is only logged, and the seek
                        // still goes ahead.
                        t.printStackTrace();
                    }
                    this.container.userSeeking = true;
                    seekBar.setSecondaryProgress(0);
                    secPos = 0;
                }
                else {
                    // A drag between the current playback percent and the buffered percent seeks
                    // to the dragged spot.
                    this.container.userSeeking = true;
                    this.container.seekPending = false;
                    secPos = progressPos;
                }
                try {
                	// Example: secPos 40 with durationMs 250000 seeks to 40 * 250000 / 100 =
                	// 100000 ms; seekTarget keeps the percent, not the milliseconds.
                	GSiMusicMainContainer.getMusicApp(this.container).mediaService.startSeek((int)((float)secPos * this.container.durationMs / 100.0f));
                	this.container.seekTarget = secPos;
                }
                catch (RemoteException exc) {
                    exc.printStackTrace();
                    // Clearing userSeeking on failure removes one of the two conditions that stop
                    // onTimeTick from moving the bar.
                    this.container.userSeeking = false;
                    this.container.seekPending = false;
                }
            }
        }
        else if (fromUser) {
            // Only the first user change starts a seek; while userSeeking is set, later positions
            // just overwrite seekTarget and set seekPending.
            if (!this.container.userSeeking) {
                try {
                    this.container.userSeeking = true;
                    GSiMusicMainContainer.getMusicApp(this.container).mediaService.startSeek((int)((float)progressPos * this.container.durationMs / 100.0f));
                    this.container.seekTarget = progressPos;
                }
                catch (RemoteException exc2) {
                    exc2.printStackTrace();
                    // Cleared after a failed call, so later drags seek again.
                    this.container.userSeeking = false;
                }
            }
            else {
            	this.container.seekPending = true;
            	this.container.seekTarget = progressPos;
            }
        }
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        // Set while the finger is on the bar, so onTimeTick does not move it under the finger.
        container.suppressProgress = true;
    }
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        // On release the final position is stored as a pending seek, and tick updates to the bar
        // resume.
        container.seekPending = true;
        container.seekTarget = seekBar.getProgress();
        container.suppressProgress = false;
    }
}
