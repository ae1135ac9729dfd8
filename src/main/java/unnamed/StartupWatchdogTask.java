/*
 * Timer task that waits for the player service to connect, then sends message 1 to
 * loading.handler, which LocaleUpdateHandler uses to set the locale and launch the main screen. If
 * the service is still missing after 100 counted one-second polls, the task shows a failure toast
 * and ends the process.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.beldarex.gsimusic.GSiMusicLoading;
import com.beldarex.gsiplayernl.R;

import java.util.TimerTask;

public final class StartupWatchdogTask extends TimerTask {
    final GSiMusicLoading loading;
    public StartupWatchdogTask(GSiMusicLoading loading) {
    this.loading = loading; }
    @Override
    public final void run() {
        // When the service is already connected, message 1 is sent at once without polling.
        if (GSiMusicLoading.getApp(loading).mediaService == null) {
            // Wait up to 100 seconds for the player service to connect
            int check = 0;
            do {
            	try {
                    Thread.sleep(1000L);
                    // check only grows after a full sleep, so an interrupted sleep does not count
                    // toward the 100-poll limit.
                    check = check + 1;
                }
                catch (InterruptedException ex) {
                	ex.printStackTrace();
                }
            } while ( GSiMusicLoading.getMusicApplication(loading).mediaService == null && check < 100);
            // The loop ends either on a connect or on reaching the limit, so this check tells the
            // two apart.
            if ( GSiMusicLoading.getGSiMusic(loading).mediaService != null) {
            	Message msg = new Message();
                msg.what = 1;
                loading.handler.sendMessage(msg);
            }
            else {
            	final String errorMessage = loading.getApplicationContext().getString(R.string.TK_MUSIC_FAILEDTOSTARTPLAYER_PPI);
                // A toast needs a thread with a message loop, so the toast and the exit run on the
                // main thread through loading.handler.
                loading.handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(loading.getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                        // System.exit ends the whole process right after the toast is queued.
                        System.exit(0);
                    }
                });
            }
        }
        else {
        	Message msg = new Message();
            msg.what = 1;
            loading.handler.sendMessage(msg);
        }
    }
}
