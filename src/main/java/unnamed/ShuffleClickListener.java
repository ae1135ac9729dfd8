package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Cycles shuffle through 0, 2 and 3, then back to 0. Any other value, including 1, resets to 0.
 */
public final class ShuffleClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public ShuffleClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(View view) {
        try {
            switch (GSiMusicMainContainer.getShuffleHolder(container).service.getShuffleMode()) {
                case 0:
                    GSiMusicMainContainer.getShuffleSetRandomHolder(container).service.setShuffleMode(2);
                    break;
                case 2:
                    GSiMusicMainContainer.getShuffleSetAllHolder(container).service.setShuffleMode(3);
                    break;
                case 3:
                    GSiMusicMainContainer.getShuffleSetOffHolder(container).service.setShuffleMode(0);
                    break;
                default:
                    GSiMusicMainContainer.getShuffleResetHolder(container).service.setShuffleMode(0);
                    break;
            }
            // Reads the mode back after setting it, so button 5 shows what the service accepted.
            int state = GSiMusicMainContainer.getShuffleStateHolder(container).service.getShuffleMode();
            container.controlButtons[5].setState(state);
        }
        catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
    }
}
