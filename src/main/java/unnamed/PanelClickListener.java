package unnamed;

import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Every click goes to togglePanel, whichever view was clicked.
 */
public final class PanelClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public PanelClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(final View v) {
    	GSiMusicMainContainer.togglePanel(container);
    }
}
