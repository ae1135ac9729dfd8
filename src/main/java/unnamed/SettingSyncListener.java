package unnamed;

import android.content.DialogInterface;
import android.os.RemoteException;

import com.beldarex.gsimusic.GSiMusicSetting;

/**
 * Applies the option stored by SettingSelectListener.
 */
public final class SettingSyncListener implements DialogInterface.OnClickListener {


   public SettingSyncListener(GSiMusicSetting setting) {
      this.owner = setting;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      try {
         GSiMusicSetting setting = this.owner;
         // Applied only when it differs from the service's current option, so an unchanged choice
         // does nothing.
         if(GSiMusicSetting.getService(setting).mediaService.getPlayerMode() != this.owner.choiceIndex) {
            this.owner.applyChoice(this.owner.choiceIndex);
         }
      } catch (RemoteException e) {
         // On a remote failure, the choice is not applied.
         e.printStackTrace();
      }

   }

   final GSiMusicSetting owner;
}
