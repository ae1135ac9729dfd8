/*
 * Hides the soft keyboard when Enter is pressed in the playlist name field.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beldarex.gsimusic.GSiMusicPlayList;

public final class PlayListKeyListener implements View.OnKeyListener {


   public PlayListKeyListener(GSiMusicPlayList playList) {
      this.owner = playList;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
      // Only the down half of a key press is handled, so Enter acts once. Its up event, like every
      // other key, returns false.
      if(keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
         switch(keyCode) {
         case KeyEvent.KEYCODE_ENTER:
            InputMethodManager inputManager = (InputMethodManager)this.owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            GSiMusicPlayList playList = this.owner;
            // The window token comes from nameInput. HIDE_NOT_ALWAYS leaves open a keyboard that
            // was shown with SHOW_FORCED. Returning true consumes Enter, so the field's default
            // key handling does not run.
            inputManager.hideSoftInputFromWindow(playList.nameInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
         }
      }

      return false;
   }

   final GSiMusicPlayList owner;
}
