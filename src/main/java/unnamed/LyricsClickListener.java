package unnamed;

import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Every click goes to toggleLyrics, whichever view was clicked.
 */
public final class LyricsClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public LyricsClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(final View v) {
    	GSiMusicMainContainer.toggleLyrics(container);
    }
}
