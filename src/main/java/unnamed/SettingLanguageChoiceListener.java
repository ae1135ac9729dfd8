package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSetting;

import java.util.Locale;

/**
 * Records the picked locale without applying it. SettingLanguageConfirmListener applies it later.
 */
public final class SettingLanguageChoiceListener implements DialogInterface.OnClickListener {


   public SettingLanguageChoiceListener(GSiMusicSetting setting) {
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
