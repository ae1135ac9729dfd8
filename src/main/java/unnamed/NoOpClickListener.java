/*
 * Ignores every dialog click, and the dialog's own behavior after a click is unchanged.
 */
package unnamed;

import android.content.DialogInterface;

final class NoOpClickListener
        implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
