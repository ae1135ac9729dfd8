/*
 * Repeat button handler that advances the service's repeat setting one step, then reads the
 * setting back to draw buttons[5].
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * On the loop button: cycles the loop setting through 0, 2 and 3, then back to 0. Any other value,
 * including 1, resets to 0.
 */
public final class RepeatButtonClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public RepeatButtonClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(View view) {
        try {
            switch (GSiMusicMainContainer.getMusicApp(container).mediaService.getRepeatSetting()) {
                case 0:
                    GSiMusicMainContainer.getMusicApp(container).mediaService.setRepeatSetting(2);
                    break;
                case 2:
                    GSiMusicMainContainer.getMusicApp(container).mediaService.setRepeatSetting(3);
                    break;
                case 3:
                    GSiMusicMainContainer.getMusicApp(container).mediaService.setRepeatSetting(0);
                    break;
                default:
                    GSiMusicMainContainer.getMusicApp(container).mediaService.setRepeatSetting(0);
                    break;
            }
            // The state is read back from the service rather than taken from the value just sent,
            // so the button shows whatever the service holds.
            int state = GSiMusicMainContainer.getMusicApp(container).mediaService.getRepeatSetting();
            container.buttons[5].setState(state);
        }
        catch (RemoteException remoteException) {
            // If any remote call fails, the remaining steps are skipped and the button keeps its
            // previous state.
            remoteException.printStackTrace();
        }
    }
}
