/*
 * Opens the main playback container at the tapped position by calling launchMainContainer on the
 * song list. The list is held both directly and through a WeakReference, and the click goes
 * through the weak one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.gsimusic.GSiMusicSongList;

import java.lang.ref.WeakReference;

public final class SongListItemClickListener implements AdapterView.OnItemClickListener {
	
	final GSiMusicSongList songList;
	private	WeakReference		listRef;
	public SongListItemClickListener(GSiMusicSongList list) {
		this.songList = list;
	    
		this.listRef = new WeakReference(songList);
		
	}
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		
		((GSiMusicSongList)this.listRef.get()).launchMainContainer(position);
		
	}
}
