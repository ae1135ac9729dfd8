/*
 * Accepts item clicks on the user song list and ignores them. onItemClick has an empty body, so
 * tapping a row changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.gsimusic.GSiMusicUserSongList;

public final class UserSongListItemClickListener implements AdapterView.OnItemClickListener {
	
	final GSiMusicUserSongList userSongList;
	public UserSongListItemClickListener(GSiMusicUserSongList list) {
		userSongList = list;
	}
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
