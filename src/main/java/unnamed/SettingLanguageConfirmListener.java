/*
 * Confirm handler for the language dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSetting;

/**
 * Applies the locale stored by SettingLanguageChoiceListener.
 */
public final class SettingLanguageConfirmListener implements DialogInterface.OnClickListener {


   public SettingLanguageConfirmListener(GSiMusicSetting setting) {
      this.owner = setting;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      // If no row was picked, selectedLocale is null and confirming does nothing. Otherwise
      // applyLocale receives the locale recorded last.
      if(this.owner.selectedLocale != null) {
         this.owner.applyLocale(this.owner.selectedLocale);
      }
   }

   final GSiMusicSetting owner;
}
