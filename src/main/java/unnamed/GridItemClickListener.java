/*
 * Starts playback of the tapped grid cell by passing its adapter position straight to the grid's
 * playVideo.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.gsimusic.Grid2;

public final class GridItemClickListener implements AdapterView.OnItemClickListener {
	
	final Grid2	grid;
	public GridItemClickListener(Grid2 grid) {
		this.grid = grid;
	}
	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {
		
		grid.playVideo(position);
		
	}
}
