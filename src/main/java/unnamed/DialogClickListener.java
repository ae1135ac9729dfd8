/*
 * Dialog button listener that forwards each click, with the dialog and the button id, to the
 * container's onDialogClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicMainContainer;

import java.lang.ref.WeakReference;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * A weak reference, so this listener does not by itself keep the container reachable.
     */
    private WeakReference containerRef;
    public DialogClickListener(GSiMusicMainContainer p0) {
        containerRef = new WeakReference(p0);
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	((GSiMusicMainContainer)containerRef.get()).onDialogClick(dialog, which);
    }
}
