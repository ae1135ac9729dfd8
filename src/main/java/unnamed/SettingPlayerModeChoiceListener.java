/*
 * Each tap on a row of the player-mode dialog overwrites selectedPlayerMode on the owning
 * GSiMusicSetting, unchecked, so only the last pick before confirming is applied.
 */
package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSetting;

/**
 * Stores the picked row index for SettingPlayerModeConfirmListener to apply.
 */
public final class SettingPlayerModeChoiceListener implements DialogInterface.OnClickListener {


   public SettingPlayerModeChoiceListener(GSiMusicSetting setting) {
      this.owner = setting;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      this.owner.selectedPlayerMode = i;
   }

   final GSiMusicSetting owner;
}
