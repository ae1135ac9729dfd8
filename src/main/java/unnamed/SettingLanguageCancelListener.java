/*
 * Cancel handler for the language dialog. Its body is empty, so it applies nothing and leaves
 * selectedLocale as it was.
 */
package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSetting;

public final class SettingLanguageCancelListener implements DialogInterface.OnClickListener {


   public SettingLanguageCancelListener(GSiMusicSetting setting) {
      this.owner = setting;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {}

   final GSiMusicSetting owner;
}
