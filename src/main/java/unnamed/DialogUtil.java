/*
 * Shows the app's modal alert dialogs (errors, yes/no confirmations, a retry prompt and an about
 * box) and records in the static dialogState which kind was shown last. Every dialog is
 * non-cancelable, so only a button press closes it. Yes/no dialogs send both buttons to one
 * caller-supplied listener, which reads getDialogState to tell prompts apart, as
 * GridConfirmListener does for state 2.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.beldarex.gsiplayernl.R;

public final class DialogUtil
{
  private static boolean activeFlag = true;
  /**
   * Codes set below: 1 for a confirm, 2 for the retry prompt, 3 for the about box and not-found
   * errors, or the caller's value from showError. It is static, so it reflects only the most
   * recent dialog.
   */
  private static int dialogState = 0;
  
  public static int getDialogState() { return dialogState; }

  public static void showNotFoundError(int stringId, Context context) {
	String str = context.getResources().getString(stringId);
    showErrorMessage(str + " " + context.getResources().getString(R.string.TK_MUSIC_ALL_SONG_NOT_FOUND_PPI), context, 3);
  }

  public static void showError(int stringId, Context context, int state) {
    String str = context.getResources().getString(stringId);
    showErrorMessage(str, context, state);
  }

  public static void showConfirm(int stringId, Context context, DialogInterface.OnClickListener listener) {
    String str = context.getResources().getString(stringId);
    showYesNoDialog(str, context, listener, 1);
  }

  public static void showAboutDialog(String str, Context context) {
    dialogState = 3;
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setIcon(android.R.drawable.ic_dialog_info);
    builder.setTitle(R.string.TK_MUSIC_ABOUT_MLT);
    builder.setMessage(str);
    builder.setCancelable(false);
    builder.setPositiveButton(R.string.TK_MUSIC_BACK_SK, new NoOpDialogClickListener());
    builder.create().show();
  }

  private static void showErrorMessage(String str, Context context, int state) {
    dialogState = state;
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.TK_MUSIC_ERROR_PPT);
    builder.setMessage(str);
    builder.setCancelable(false);
    builder.setPositiveButton(context.getString(R.string.TK_MUSIC_OK_PPLI), new NoOpClickListener());
    builder.create().show();
  }

  private static void showYesNoDialog(String str, Context context, DialogInterface.OnClickListener listener, int state) {
    dialogState = state;
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage(str);
    builder.setCancelable(false);
    builder.setPositiveButton(context.getResources().getString(R.string.TK_MUSIC_YES_PPLI), listener);
    builder.setNegativeButton(context.getResources().getString(R.string.TK_MUSIC_NO_PPLI), listener);
    builder.create().show();
  }

  public static void showRetryPrompt(int stringId, Context context, DialogInterface.OnClickListener listener) {
    // When the synchronized read differs from the field, no dialog appears. State 2 is set and the
    // listener gets a null dialog and -1 (BUTTON_POSITIVE), which GridConfirmListener handles as
    // yes.
    if (getActiveFlag() != activeFlag) {
      dialogState = 2;
      listener.onClick(null, -1);
    }
    else
    {
    	String str = context.getResources().getString(stringId) + " " + 
    		context.getResources().getString(R.string.TK_MUSIC_TRY_NEXT_PPI);
	    showYesNoDialog(str, context, listener, 2);
    }
  }

  private static synchronized boolean getActiveFlag() {
    return activeFlag;
  }
}
