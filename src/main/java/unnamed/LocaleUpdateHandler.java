/*
 * Handler that acts on message 1 once the player service is bound. It asks the service for a
 * language index and maps it to a Locale with LocalVideoScanner.localeForIndex. It stores that
 * locale on the app and in the resource configuration, then starts the main container. Nothing
 * happens while mediaService is still null, and other message codes only reach the base Handler.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.beldarex.gsimusic.GSiMusicLoading;

import java.util.Locale;

public final class LocaleUpdateHandler extends Handler {
    final GSiMusicLoading loading;
    public LocaleUpdateHandler(GSiMusicLoading loading) {
        this.loading = loading;
    }
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // The null check guards the remote getLanguageIndex call below; with no service
                // the message is dropped and launchMainContainer is not called.
                if (GSiMusicLoading.getMusicApp(loading).mediaService != null) {
                    // If the remote call fails, index 0 is still passed to LocalVideoScanner.localeForIndex.
                    int languageIndex = 0;
                    try {
                        languageIndex = GSiMusicLoading.getAppInstance(loading).mediaService.getLanguageIndex();
                    }
                    catch (RemoteException exc) {
                        exc.printStackTrace();
                    }
                    Locale locale = LocalVideoScanner.localeForIndex(languageIndex);
                    GSiMusicLoading.getAppRef(loading).setLocale(locale);
                    Resources resources = loading.getResources();
                    Configuration configuration = resources.getConfiguration();
                    // The locale is set on the resource configuration before launchMainContainer, so the
                    // reloaded views resolve strings in the new locale.
                    configuration.locale = locale;
                    // updateConfiguration writes the edited configuration back into the Resources
                    // object with the current display metrics, so later string lookups use the new
                    // locale.
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                    loading.launchMainContainer();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
