package unnamed;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.beldarex.gsimusic.GSiMusicMainContainer;
import com.beldarex.gsimusic.GSiMusicSongList;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the song list when the service returns at least one playlist entry. Otherwise it falls
 * back to showLibraryMessage.
 */
public final class PlaylistClickListener implements View.OnClickListener {
    final GSiMusicMainContainer container;
    public PlaylistClickListener(GSiMusicMainContainer p0) {
        container = p0;
    }
    @Override
    public final void onClick(final View v) {
        final List plist = new ArrayList();
        try {
        	GSiMusicMainContainer.getMusicApp(container).mediaService.getPlaylistAndTracks(plist);
        }
        catch (RemoteException exc) {
            exc.printStackTrace();
        }
        // If the service call throws, the list stays empty and the fallback runs.
        if (plist.size() > 0) {
            final Intent intent = new Intent();
            intent.putExtra("CMD", 0);
            intent.setClass(container, GSiMusicSongList.class);
            container.startActivity(intent);
        }
        else {
        	GSiMusicMainContainer.showLibraryMessage(container);
        }
    }
}
