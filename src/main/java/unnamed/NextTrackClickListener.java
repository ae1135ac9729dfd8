package unnamed;

import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Calls changeTrack with true, the same call a leftward drag makes in TrackSwipeListener.
 */
public final class NextTrackClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public NextTrackClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(final View v) {
    	GSiMusicMainContainer.changeTrack(container, true);
    }
}
