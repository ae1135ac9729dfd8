/*
 * Touch listener that reports every event as handled by returning true, so touches stop at this
 * view and no other handler acts on them.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

public final class ConsumeTouchListener implements View.OnTouchListener {
    final GSiMusicMainContainer container;
    public ConsumeTouchListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }
}
