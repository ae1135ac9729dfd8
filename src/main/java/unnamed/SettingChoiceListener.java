package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSetting;

import java.util.Locale;

/**
 * Records the picked locale without applying it. SettingConfirmListener applies it later.
 */
public final class SettingChoiceListener implements DialogInterface.OnClickListener {


   public SettingChoiceListener(GSiMusicSetting setting) {
      this.owner = setting;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      GSiMusicSetting setting = this.owner;
      // The dialog row index is mapped to a locale.
      Locale locale = LocalVideoScanner.localeForIndex(i);
      setting.selectedLocale = locale;
   }

   final GSiMusicSetting owner;
}
