package unnamed;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Restarts playback with stop, reset, setPaused(true) and playPause, in that order.
 */
public final class PlayButtonClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public PlayButtonClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(final View v) {
        try {
            // With an empty playlist, the click falls back to handlePlayPause.
            if (GSiMusicMainContainer.getActiveHolder(container).service.isPlaylistEmpty()) {
                GSiMusicMainContainer.handlePlayPause(container);
            }
            else if (!((container.durationMs - container.positionMs) / 1000.0 < 2.0) && !(container.positionMs / 1000L < 1.0) || GSiMusicMainContainer.getStateHolder(container).service.getState() != 3) {
            	Log.d("Command", "Pass Guard test, State = " + GSiMusicMainContainer.getLogStateHolder(container).service.getState());
            	GSiMusicMainContainer.getStopHolder(container).service.stop();
            	GSiMusicMainContainer.getResetHolder(container).service.reset();
            	GSiMusicMainContainer.getPauseFlagHolder(container).service.setPaused(true);
            	GSiMusicMainContainer.getResumeHolder(container).service.playPause();
            }
        }
        catch (RemoteException exc) {
        	exc.printStackTrace();
        }
    }
}
