/*
 * Builds the song list's context menu with a single Play entry: group 0, item id 2, order 0. Every
 * row gets the same menu.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicSongList;
import com.beldarex.gsiplayernl.R;

public final class SongListContextMenuListener implements View.OnCreateContextMenuListener {
	
	final GSiMusicSongList songList;

	public SongListContextMenuListener(GSiMusicSongList list) {
		this.songList = list;
	}
	
	public final void onCreateContextMenu(ContextMenu menu,
			View view, ContextMenu.ContextMenuInfo menuInfo) {
		
		menu.add(0, 2, 0, R.string.TK_MUSIC_PLAY_SK);
		
	}
}
