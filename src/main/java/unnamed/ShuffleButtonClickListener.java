/*
 * Shuffle button handler that flips the service's shuffle setting, then redraws buttons[4] from
 * the value the service reports.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * On the random button: toggles the random setting between 0 and 1. Any nonzero value goes to 0.
 */
public final class ShuffleButtonClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public ShuffleButtonClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(View view) {
        try {
            if (GSiMusicMainContainer.getMusicApp(container).mediaService.getShuffleSetting() == 0) {
            	GSiMusicMainContainer.getMusicApp(container).mediaService.setShuffleSetting(1);
            }
            else {
                GSiMusicMainContainer.getMusicApp(container).mediaService.setShuffleSetting(0);
            }
            // The icon state comes from a fresh getShuffleSetting call, not from the value just
            // sent.
            container.buttons[4].setState(GSiMusicMainContainer.getMusicApp(container).mediaService.getShuffleSetting());
        }
        catch (RemoteException exc) {
        	// A remote failure skips the redraw, so the button keeps its old state.
        	exc.printStackTrace();
        }
    }
}
