package unnamed;

import android.os.RemoteException;
import android.view.SurfaceHolder;

import com.beldarex.common.KaraokeLyricsView;
import com.beldarex.common.parcelables.GSiSurfaceHolder;

/**
 * Hands the karaoke panel's surface to the service while it exists, and an empty holder once it
 * is destroyed, so the service draws lyrics (or plays a movie) only on a live surface.
 */
public final class HolderCallback implements SurfaceHolder.Callback {
    final KaraokeLyricsView view;
    public HolderCallback(KaraokeLyricsView p0) {
        view = p0;
    }
    @Override
    public final void surfaceCreated(final SurfaceHolder holder) {
        view.attached = true;
        GSiSurfaceHolder data = new GSiSurfaceHolder();
        data.surfaceHolder = holder;
        try {
            view.lyricsService.setSurface(data);
        }
        catch (RemoteException exc) {
            exc.printStackTrace();
        }
    }
    @Override
    public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        // The lyrics renderer takes the new surface size.
        try {
            view.lyricsService.updateSurfaceSize();
        }
        catch (RemoteException exc) {
            exc.printStackTrace();
        }
    }
    @Override
    public final void surfaceDestroyed(final SurfaceHolder holder) {
        view.attached = false;
        try {
            view.lyricsService.setSurface(new GSiSurfaceHolder());
        }
        catch (RemoteException exc) {
            exc.printStackTrace();
        }
    }
}
