package unnamed;

import android.os.Handler;
import android.os.Message;

import com.beldarex.gsimusic.GSiMusicMainContainer;

/**
 * On message 0, dismisses the dialog and cancels the hide task. Both fields are nulled, so a
 * repeated message does nothing.
 */
public final class DialogDismissHandler extends Handler {
    final GSiMusicMainContainer container;
    public DialogDismissHandler(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0: {
                if (this.container.dialog != null) {
                    this.container.dialog.dismiss();
                    this.container.dialog = null;
                }
                GSiMusicMainContainer container = this.container;
                if (container.hideTask != null) {
                    container.hideTask.cancel();
                    container.hideTask = null;
                    break;
                }
                break;
            }
        }
        super.handleMessage(msg);
    }
}
