package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.beldarex.gsimusic.GSiMusicLoading;

import java.util.Locale;

/**
 * Handler that, on message 1, applies the locale index reported by the player service and rebuilds
 * the layout in that locale.
 */
public final class LocaleUpdateHandler extends Handler {
    final GSiMusicLoading loading;
    public LocaleUpdateHandler(GSiMusicLoading p0) {
        loading = p0;
    }
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                if (GSiMusicLoading.getMusicApp(loading).mediaService != null) {
                    // If the remote call fails, index 0 is still passed to LocalVideoScanner.localeForIndex.
                    int in = 0;
                    try {
                        in = GSiMusicLoading.getAppInstance(loading).mediaService.getLanguageIndex();
                    }
                    catch (RemoteException exc) {
                        exc.printStackTrace();
                    }
                    Locale enUS = LocalVideoScanner.localeForIndex(in);
                    GSiMusicLoading.getAppRef(loading).setLocale(enUS);
                    Resources ro = loading.getResources();
                    Configuration comp = ro.getConfiguration();
                    // The locale is set on the resource configuration before launchMainContainer, so the
                    // reloaded views resolve strings in the new locale.
                    comp.locale = enUS;
                    ro.updateConfiguration(comp, ro.getDisplayMetrics());
                    loading.launchMainContainer();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
