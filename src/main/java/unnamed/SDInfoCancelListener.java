/*
 * Dialog click handler for the SD info screen. Its body is empty, so the click runs no code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSDInfo;

public final class SDInfoCancelListener implements DialogInterface.OnClickListener {


   public SDInfoCancelListener(GSiMusicSDInfo info) {
      this.owner = info;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {}

   final GSiMusicSDInfo owner;
}
