/*
 * Dialog click listener whose onClick ignores both the dialog and the button pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class NoOpDialogClickListener 
	implements DialogInterface.OnClickListener 
{
	public final void onClick(DialogInterface dialog, int which) 
	{}
};
