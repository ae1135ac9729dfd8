/*
 * Click handler that flips the container's controller panel with setControllerVisible, showing it
 * when controllerRoot is GONE and hiding it when it is VISIBLE.
 */
package unnamed;

import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

public final class ControlsToggleClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public ControlsToggleClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(final View v) {
        GSiMusicMainContainer container = this.container;
        if (View.GONE == container.controllerRoot.getVisibility()) {
            container.setControllerVisible(true);
        }
        else if (container.controllerRoot.getVisibility() == View.VISIBLE) {
            // An INVISIBLE controllerRoot matches neither branch, so the click then does nothing.
            container.setControllerVisible(false);
        }
    }
}
