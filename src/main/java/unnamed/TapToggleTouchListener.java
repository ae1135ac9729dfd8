/*
 * Touch listener that treats a down followed by an up, with no move past the touch slop, as a tap.
 * A tap toggles the controller panel only for a streaming movie, in modes 0 and 2 when lyrics
 * status bit 0x8 is set, or when lyrics state is 1. Down records the start point and a large move
 * cancels the tap. Down and move return false, so other handlers still see them.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.beldarex.common.GSiDataSource;
import com.beldarex.gsimusic.GSiMusicMainContainer;

public final class TapToggleTouchListener implements View.OnTouchListener {
    final GSiMusicMainContainer container;
    public TapToggleTouchListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        GSiMusicMainContainer container = this.container;
        final int x = (int)event.getX();
        final int y = (int)event.getY();
        // The slop comes from ViewConfiguration for this context, scaled to the screen density, so
        // it is in this device's pixels.
        final int scaledTouchSlop = ViewConfiguration.get(container).getScaledTouchSlop();
        // 1 once the pointer has moved beyond the touch slop
        final int movedPastSlop = (0 + ((Math.abs(container.touchDownX - x) > scaledTouchSlop) ? 1 : 0) + ((Math.abs(container.touchDownY - y) > scaledTouchSlop) ? 1 : 0) == 0) ? 0 : 1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                container.tapPending = true;
                container.touchDownX = x;
                container.touchDownY = y;
                return false;
            case MotionEvent.ACTION_UP:
                if (container.tapPending) {
                    if ((MediaState.isStreaming() && GSiDataSource.IsMovie()) || ((2 == AppConfig.mode || AppConfig.mode == 0) && ((GSiDataSource.getLyricsStatus() & 0x8) == 0x8)) || GSiMusicMainContainer.getMusicApp(container).getLyricsState() == 1) {
                        if (View.GONE == container.controllerRoot.getVisibility()) {
                            container.setControllerVisible(true);
                        }
                        else if (container.controllerRoot.getVisibility() == View.VISIBLE) {
                            container.setControllerVisible(false);
                        }
                    }
                    // A pending tap is consumed on release even when none of the conditions hold
                    // and nothing toggles.
                    return true;
                }
                // After a drag the release is not consumed.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (movedPastSlop != 0) {
                    container.tapPending = false;
                }
                return false;
            default:
                return false;
        }
    }
}
