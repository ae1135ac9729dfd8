/*
 * Handler that, on message 0, closes the container's retry dialog and cancels its timer, clearing
 * both fields afterwards.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.beldarex.gsimusic.GSiMusicMainContainer;

public final class DialogDismissHandler extends Handler {
    final GSiMusicMainContainer container;
    public DialogDismissHandler(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0: {
                if (this.container.retryDialog != null) {
                    this.container.retryDialog.dismiss();
                    // Nulling the field makes a repeated message 0 skip the dismiss.
                    this.container.retryDialog = null;
                }
                GSiMusicMainContainer container = this.container;
                if (container.timer != null) {
                    container.timer.cancel();
                    // The timer field is nulled too, so a later message finds nothing to cancel.
                    container.timer = null;
                    break;
                }
                break;
            }
        }
        // Every message, including 0, is then passed on to the base Handler.
        super.handleMessage(msg);
    }
}
