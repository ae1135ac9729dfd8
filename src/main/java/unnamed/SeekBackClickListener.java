package unnamed;

import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Calls changeTrack with false, the same call a rightward drag makes in SeekGestureListener.
 */
public final class SeekBackClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public SeekBackClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(final View v) {
    	GSiMusicMainContainer.changeTrack(container, false);
    }
}
