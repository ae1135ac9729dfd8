package unnamed;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Resets the retry state and the play request, sets the forward direction, then toggles play/pause.
 */
public final class PlayButtonClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public PlayButtonClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(final View v) {
        try {
            // With an empty playlist, the click falls back to showLibraryMessage.
            if (GSiMusicMainContainer.getMusicApp(container).mediaService.isStopped()) {
                GSiMusicMainContainer.showLibraryMessage(container);
            }
            else if (!((container.durationMs - container.positionMs) / 1000.0 < 2.0) && !(container.positionMs / 1000L < 1.0) || GSiMusicMainContainer.getMusicApp(container).mediaService.getBufferedPercent() != 3) {
            	Log.d("Command", "Pass Guard test, State = " + GSiMusicMainContainer.getMusicApp(container).mediaService.getBufferedPercent());
            	GSiMusicMainContainer.getMusicApp(container).mediaService.next();
            	GSiMusicMainContainer.getMusicApp(container).mediaService.resetPlayer();
            	GSiMusicMainContainer.getMusicApp(container).mediaService.setAutoPlay(true);
            	GSiMusicMainContainer.getMusicApp(container).mediaService.reload();
            }
        }
        catch (RemoteException exc) {
        	exc.printStackTrace();
        }
    }
}
