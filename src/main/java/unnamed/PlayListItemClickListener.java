/*
 * Forwards a tapped row position to the playlist screen through the static helper
 * GSiMusicPlayList.openItemOf. The view and the row id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.gsimusic.GSiMusicPlayList;

public final class PlayListItemClickListener implements AdapterView.OnItemClickListener {


   public PlayListItemClickListener(GSiMusicPlayList playList) {
      this.owner = playList;
   }

   @Override
   public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
      GSiMusicPlayList.openItemOf(owner, pos);
   }

   final GSiMusicPlayList owner;
}
