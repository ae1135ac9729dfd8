/*
 * Forwards a click in the album list to GSiMusicAlbumListing.launchAlbum with the clicked position
 * as the album index; the clicked view and the row id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.gsimusic.GSiMusicAlbumListing;

public final class AlbumListingItemClickListener implements AdapterView.OnItemClickListener {

	public AlbumListingItemClickListener(GSiMusicAlbumListing listing)
	{
		this.listing = listing;
	}

	final GSiMusicAlbumListing listing;

	@Override
	public final void onItemClick(AdapterView parent, View view, int clickPosition, long itemId) 
	{
		GSiMusicAlbumListing.launchAlbum(listing, clickPosition);
	}

}
