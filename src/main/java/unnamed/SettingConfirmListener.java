package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSetting;

/**
 * Applies the locale stored by SettingChoiceListener.
 */
public final class SettingConfirmListener implements DialogInterface.OnClickListener {


   public SettingConfirmListener(GSiMusicSetting setting) {
      this.owner = setting;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      // When no choice was made, the dialog closes with nothing applied.
      if(this.owner.selectedLocale != null) {
         this.owner.applyLocale(this.owner.selectedLocale);
      }
   }

   final GSiMusicSetting owner;
}
