/*
 * Key listener that sets suppressProgress while the left or right D-pad key is held and clears it
 * on release, so onTimeTick leaves the progress bar alone meanwhile.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

public final class SeekKeyListener implements View.OnKeyListener {
    final GSiMusicMainContainer container;
    public  SeekKeyListener(GSiMusicMainContainer p0) {
    container = p0; }
    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    container.suppressProgress = true;
                    break;
            }
        }
        else if (KeyEvent.ACTION_UP == keyEvent.getAction()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    container.suppressProgress = false;
                    break;
            }
        }
        // Returning false leaves the key unconsumed, so the view's own key handling still runs.
        return false;
    }
}
