/*
 * Builds the SD song list's context menu with one play entry.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicSDSongList;
import com.beldarex.gsiplayernl.R;

public final class SDSongListContextMenuListener implements View.OnCreateContextMenuListener {


   public SDSongListContextMenuListener(GSiMusicSDSongList list) {
      this.owner = list;
   }

   @Override
   public final void onCreateContextMenu(ContextMenu contextMenu, View view, android.view.ContextMenu.ContextMenuInfo contextMenuInfo) {
      // Item id 6 is what the selection handler receives for this entry; the playlist menu uses id
      // 2 for the same label. The group and the order are 0.
      contextMenu.add(0, 6, 0, R.string.TK_MUSIC_PLAY_SK);
   }

   final GSiMusicSDSongList owner;
}
