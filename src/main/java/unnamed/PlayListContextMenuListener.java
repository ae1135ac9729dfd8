/*
 * Builds the playlist's context menu with a single play entry.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicPlayList;
import com.beldarex.gsiplayernl.R;

public final class PlayListContextMenuListener implements View.OnCreateContextMenuListener {


   public PlayListContextMenuListener(GSiMusicPlayList playList) {
      this.owner = playList;
   }

   @Override
   public final void onCreateContextMenu(ContextMenu contextMenu, View view, android.view.ContextMenu.ContextMenuInfo contextMenuInfo) {
      // Item id 2 is what a menu-selection handler receives for this entry. The group and the
      // order are both 0.
      contextMenu.add(0, 2, 0, R.string.TK_MUSIC_PLAY_SK);
   }

   final GSiMusicPlayList owner;
}
