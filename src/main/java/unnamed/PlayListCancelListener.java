/*
 * Dialog click handler for a playlist screen. Its body is empty, so pressing the button runs no
 * code from this class.
 */
package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicPlayList;

public final class PlayListCancelListener implements DialogInterface.OnClickListener {


   public PlayListCancelListener(GSiMusicPlayList playList) {
      this.owner = playList;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {}

   final GSiMusicPlayList owner;
}
