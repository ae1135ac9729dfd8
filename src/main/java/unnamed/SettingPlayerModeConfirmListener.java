/*
 * Confirm handler for the player mode dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.RemoteException;

import com.beldarex.gsimusic.GSiMusicSetting;

/**
 * Applies the option stored by SettingPlayerModeChoiceListener.
 */
public final class SettingPlayerModeConfirmListener implements DialogInterface.OnClickListener {


   public SettingPlayerModeConfirmListener(GSiMusicSetting setting) {
      this.owner = setting;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      try {
         GSiMusicSetting setting = this.owner;
         // The current mode is fetched from the media service, and the stored mode is applied only
         // if it differs. Confirming the same mode therefore changes nothing.
         if(GSiMusicSetting.getMusicApp(setting).mediaService.getPlayerMode() != this.owner.selectedPlayerMode) {
            this.owner.applyPlayerMode(this.owner.selectedPlayerMode);
         }
      } catch (RemoteException e) {
         // If the service call fails, the trace is printed and the mode is left unapplied.
         e.printStackTrace();
      }

   }

   final GSiMusicSetting owner;
}
