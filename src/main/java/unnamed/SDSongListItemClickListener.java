/*
 * Item click listener for the SD song list. Its handler is empty, so tapping a row does nothing
 * from this class.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.gsimusic.GSiMusicSDSongList;

public final class SDSongListItemClickListener implements AdapterView.OnItemClickListener {


   public SDSongListItemClickListener(GSiMusicSDSongList list) {
      this.owner = list;
   }

   @Override
   public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {}

   final GSiMusicSDSongList owner;
}
