package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Toggles repeat between 0 and 1. Any nonzero mode goes to 0.
 */
public final class RepeatClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public RepeatClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(View view) {
        try {
            if (GSiMusicMainContainer.getRepeatHolder(container).service.getRepeatMode() == 0) {
            	GSiMusicMainContainer.getRepeatSetOnHolder(container).service.setRepeatMode(1);
            }
            else {
                GSiMusicMainContainer.getRepeatSetOffHolder(container).service.setRepeatMode(0);
            }
            // The button state is read back from the service, so it shows the mode the service
            // actually keeps.
            container.controlButtons[4].setState(GSiMusicMainContainer.getRepeatStateHolder(container).service.getRepeatMode());
        }
        catch (RemoteException exc) {
        	exc.printStackTrace();
        }
    }
}
