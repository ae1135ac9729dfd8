package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Sets progressLocked while the left or right D-pad key is held, so time ticks leave the progress
 * bar alone during key seeking.
 */
public final class SeekKeyListener implements View.OnKeyListener {
    final GSiMusicMainContainer container;
    public  SeekKeyListener(GSiMusicMainContainer p0) {
    container = p0; }
    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent keyEvent) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; key codes 21 and 22 are DPAD_LEFT and
        // DPAD_RIGHT.
        if (keyEvent.getAction() == 0) {
            switch (keyCode) {
                case 21:
                case 22:
                    container.suppressProgress = true;
                    break;
            }
        }
        else if (1 == keyEvent.getAction()) {
            switch (keyCode) {
                case 21:
                case 22:
                    container.suppressProgress = false;
                    break;
            }
        }
        // Returning false lets the view still handle the key normally.
        return false;
    }
}
