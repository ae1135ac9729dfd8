/*
 * Forwards a tap on a row to the owning music library, which opens the entry at the tapped
 * position. The row id is not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.gsimusic.GSiMusicMusicLibrary;

public final class MusicLibraryItemClickListener implements AdapterView.OnItemClickListener {


   public MusicLibraryItemClickListener(GSiMusicMusicLibrary library) {
      this.owner = library;
   }

   @Override
   public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
      this.owner.openItem(pos);
   }

   final GSiMusicMusicLibrary owner;
}
