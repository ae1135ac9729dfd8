package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSetting;

/**
 * Stores the picked row index for SettingSyncListener to apply.
 */
public final class SettingSelectListener implements DialogInterface.OnClickListener {


   public SettingSelectListener(GSiMusicSetting setting) {
      this.owner = setting;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      this.owner.choiceIndex = i;
   }

   final GSiMusicSetting owner;
}
