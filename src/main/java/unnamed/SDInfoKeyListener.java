package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beldarex.gsimusic.GSiMusicSDInfo;

/**
 * Hides the soft keyboard when Enter is pressed in the SD info screen.
 */
public final class SDInfoKeyListener implements View.OnKeyListener {


   public SDInfoKeyListener(GSiMusicSDInfo info) {
      this.owner = info;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
      // Only key-down of code 66 (KEYCODE_ENTER) is consumed and returns true. Other keys return
      // false.
      if(keyEvent.getAction() == 0) {
         switch(keyCode) {
         case 66:
            InputMethodManager inputManager = (InputMethodManager)this.owner.getSystemService("input_method");
            GSiMusicSDInfo info = this.owner;
            // Flag 2 is HIDE_NOT_ALWAYS, and the token is taken from nameEdit.
            inputManager.hideSoftInputFromWindow(info.nameEdit.getApplicationWindowToken(), 2);
            return true;
         }
      }

      return false;
   }

   final GSiMusicSDInfo owner;
}
