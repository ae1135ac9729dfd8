/*
 * Hides the soft keyboard when Enter is pressed in the SD info name field. It works like
 * PlayListKeyListener but reads nameEdit.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beldarex.gsimusic.GSiMusicSDInfo;

public final class SDInfoKeyListener implements View.OnKeyListener {


   public SDInfoKeyListener(GSiMusicSDInfo info) {
      this.owner = info;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
      // Only key-down is handled, so each Enter acts once. Other keys and key-up return false and
      // keep their default handling.
      if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
         switch(keyCode) {
         case KeyEvent.KEYCODE_ENTER:
            InputMethodManager inputManager = (InputMethodManager)this.owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            GSiMusicSDInfo info = this.owner;
            inputManager.hideSoftInputFromWindow(info.nameEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Returning true consumes Enter, so the default handling does not also run.
            return true;
         }
      }

      return false;
   }

   final GSiMusicSDInfo owner;
}
