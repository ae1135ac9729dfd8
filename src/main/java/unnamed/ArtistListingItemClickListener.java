/*
 * Forwards a click in the artist list to GSiMusicArtistListing.launchArtist with the clicked
 * position as the artist index; the clicked view and the row id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.gsimusic.GSiMusicArtistListing;

public final class ArtistListingItemClickListener implements AdapterView.OnItemClickListener {

	public ArtistListingItemClickListener(GSiMusicArtistListing listing)
	{
		this.listing = listing;
	}

	final GSiMusicArtistListing listing;

	@Override
	public final void onItemClick(AdapterView parent, View view, int clickPosition, long itemId) 
	{
		GSiMusicArtistListing.launchArtist(listing, clickPosition);
	}

}
