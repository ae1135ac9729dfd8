package unnamed;

import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Calls changeTrack with false, the same call a rightward drag makes in TrackSwipeListener.
 */
public final class PreviousTrackClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public PreviousTrackClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(final View v) {
    	GSiMusicMainContainer.changeTrack(container, false);
    }
}
