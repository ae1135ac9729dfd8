package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Turns a horizontal drag across touchArea into one seek per gesture. A release with no seek
 * toggles the controls instead.
 */
public final class SeekGestureListener implements View.OnTouchListener {
    final GSiMusicMainContainer container;
    public SeekGestureListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Action 0 is down, 1 is up and 2 is move.
        switch (event.getAction()) {
            case 0:
                // The x position is scaled to width tenths and truncated, then clamped to 0..10.
                // For example, x=250 on a 500 px view gives 5.
                this.container.dragStartX = (int)(event.getX() * 10.0f / this.container.touchArea.getWidth());
                if (this.container.dragStartX < 0.0f) {
                    this.container.dragStartX = 0.0f;
                }
                else if (this.container.dragStartX > 10.0f) {
                    this.container.dragStartX = 10.0f;
                }
                this.container.dragHandled = false;
                break;
            case 1:
                if (!this.container.dragHandled) {
                    GSiMusicMainContainer container = this.container;
                    if (8 == container.mediaControllerRoot.getVisibility()) {
                        container.setControlsVisible(true);
                        break;
                    }
                    if (container.mediaControllerRoot.getVisibility() == 0) {
                        container.setControlsVisible(false);
                    }
                }
                break;
            case 2:
                if (!this.container.dragHandled) {
                    // The current x, in the same tenths, is kept in dragStartY and compared with
                    // the position at touch-down.
                    this.container.dragStartY = (int)(event.getX() * 10.0f / this.container.touchArea.getWidth());
                    if (this.container.dragStartY < 0.0f) {
                        this.container.dragStartY = 0.0f;
                    }
                    else if (this.container.dragStartY > 10.0f) {
                        this.container.dragStartY = 10.0f;
                    }
                    // The gap must be more than one tenth. For example, 3 to 5 calls
                    // seek(container, false) for a rightward drag, while 3 to 4 does nothing.
                    if (this.container.dragStartY > this.container.dragStartX && this.container.dragStartY - this.container.dragStartX > 1.0f) {
                        GSiMusicMainContainer.seek(this.container, false);
                        // Setting dragHandled blocks more seeks in this gesture and stops the
                        // release from toggling the controls.
                        this.container.dragHandled = true;
                        break;
                    }
                    if (this.container.dragStartX > this.container.dragStartY && this.container.dragStartX - this.container.dragStartY > 1.0f) {
                        GSiMusicMainContainer.seek(this.container, true);
                        this.container.dragHandled = true;
                        break;
                    }
                    break;
                }
                break;
        }
        // Consuming the down event keeps the later move and up events coming to this listener.
        return true;
    }
}
