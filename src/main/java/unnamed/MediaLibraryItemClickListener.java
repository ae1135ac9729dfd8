/*
 * List item listener that passes the tapped row's position to the library's openEntry; the view
 * and row id are not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.gsimusic.GSiMusicMediaLibrary;

public final class MediaLibraryItemClickListener implements AdapterView.OnItemClickListener {
    final GSiMusicMediaLibrary library;
    public MediaLibraryItemClickListener(GSiMusicMediaLibrary library) {
    this.library = library; }
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // The position is the adapter's 0-based row index.
        library.openEntry(position);
    }
}
