/*
 * Gives every row of the user song list the same one-item context menu: a Play entry with group 0,
 * item id 2 and order 0, matching SongListContextMenuListener.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicUserSongList;
import com.beldarex.gsiplayernl.R;

public final class UserSongListContextMenuListener implements View.OnCreateContextMenuListener {
	
	final GSiMusicUserSongList userSongList;

	public UserSongListContextMenuListener(GSiMusicUserSongList list) {
		userSongList = list;
	}
	public final void onCreateContextMenu(ContextMenu menu,
			View view, ContextMenu.ContextMenuInfo menuInfo) {
		
		menu.add(0, 2, 0, R.string.TK_MUSIC_PLAY_SK);
		
	}
}
