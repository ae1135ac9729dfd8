package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * Turns a horizontal drag across albumArea into one track change per gesture. A release with none
 * toggles the controls instead.
 */
public final class TrackSwipeListener implements View.OnTouchListener {
    final GSiMusicMainContainer container;
    public TrackSwipeListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The x position is scaled to width tenths and truncated, then clamped to 0..10.
                // For example, x=250 on a 500 px view gives 5.
                this.container.dragStartX = (int)(event.getX() * 10.0f / this.container.albumArea.getWidth());
                if (this.container.dragStartX < 0.0f) {
                    this.container.dragStartX = 0.0f;
                }
                else if (this.container.dragStartX > 10.0f) {
                    this.container.dragStartX = 10.0f;
                }
                this.container.dragHandled = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!this.container.dragHandled) {
                    GSiMusicMainContainer container = this.container;
                    if (View.GONE == container.controllerRoot.getVisibility()) {
                        container.setControllerVisible(true);
                        break;
                    }
                    if (container.controllerRoot.getVisibility() == View.VISIBLE) {
                        container.setControllerVisible(false);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.container.dragHandled) {
                    // The current x, in the same tenths, is compared with the touch-down one.
                    this.container.dragX = (int)(event.getX() * 10.0f / this.container.albumArea.getWidth());
                    if (this.container.dragX < 0.0f) {
                        this.container.dragX = 0.0f;
                    }
                    else if (this.container.dragX > 10.0f) {
                        this.container.dragX = 10.0f;
                    }
                    // The gap must be more than one tenth. For example, 3 to 5 calls
                    // changeTrack(container, false) for a rightward drag, while 3 to 4 does nothing.
                    if (this.container.dragX > this.container.dragStartX && this.container.dragX - this.container.dragStartX > 1.0f) {
                        GSiMusicMainContainer.changeTrack(this.container, false);
                        // dragHandled blocks more track changes in this gesture and stops the
                        // release from toggling the controls.
                        this.container.dragHandled = true;
                        break;
                    }
                    if (this.container.dragStartX > this.container.dragX && this.container.dragStartX - this.container.dragX > 1.0f) {
                        GSiMusicMainContainer.changeTrack(this.container, true);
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
