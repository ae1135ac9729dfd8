/*
 * Play button handler that checks the service before toggling. An empty playlist shows the library
 * message. Otherwise the toggle runs unless the player is in state 3 and playback is within its
 * first second or last two seconds.
 */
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
            if (GSiMusicMainContainer.getMusicApp(container).mediaService.isPlaylistEmpty()) {
                GSiMusicMainContainer.showLibraryMessage(container);
            }
            else if (!((container.durationMs - container.positionMs) / 1000.0 < 2.0) && !(container.positionMs / 1000L < 1.0) || GSiMusicMainContainer.getMusicApp(container).mediaService.getPlayerState() != 3) {
            	Log.d("Command", "Pass Guard test, State = " + GSiMusicMainContainer.getMusicApp(container).mediaService.getPlayerState());
            	GSiMusicMainContainer.getMusicApp(container).mediaService.clearRetryState();
            	GSiMusicMainContainer.getMusicApp(container).mediaService.clearPlayRequest();
            	GSiMusicMainContainer.getMusicApp(container).mediaService.setSkipForward(true);
            	GSiMusicMainContainer.getMusicApp(container).mediaService.togglePlay();
            }
        }
        catch (RemoteException exc) {
        	// A failed remote call is only logged, and the click has no further effect.
        	exc.printStackTrace();
        }
    }
}
