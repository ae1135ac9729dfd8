/*
 * Background thread that toggles playback when the service reports a pending play request, and
 * otherwise opens the media unless the source is a streaming movie.
 */
package unnamed;

import android.os.RemoteException;

import com.beldarex.common.GSiDataSource;
import com.beldarex.gsimusic.GSiMusicMainContainer;

public final class PlaybackToggleThread extends Thread {
    final GSiMusicMainContainer container;
    public PlaybackToggleThread(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void run() {
        try {
            if (GSiMusicMainContainer.getMusicApp(container).mediaService.isPlayRequested()) {
                GSiMusicMainContainer.getMusicApp(container).mediaService.togglePlay();
            }
            else if (!MediaState.isStreaming() || !GSiDataSource.IsMovie()) {
                GSiMusicMainContainer.getMusicApp(container).mediaService.open();
            }
        }
        catch (RemoteException exc) {
            // Remote failures are logged and the thread then ends.
            exc.printStackTrace();
        }
    }
}
