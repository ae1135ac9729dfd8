/*
 * Applies the card name typed in the rename dialog. The name is passed to setCardName on the
 * object returned by GSiMusicSDInfo.getMusic, then shown in nameValue.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.beldarex.gsimusic.GSiMusicSDInfo;
import com.beldarex.gsiplayernl.R;

public final class SDInfoRenameListener implements DialogInterface.OnClickListener {


   public SDInfoRenameListener(GSiMusicSDInfo info, View view) {
      this.info = info;
      this.view = view;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      EditText nameEdit = (EditText)this.view.findViewById(R.id.edit);
      String newName = nameEdit.getText().toString();
      GSiMusicSDInfo.getMusic(this.info).setCardName(newName);
      // The label shows the typed text directly; nothing is read back after setCardName.
      this.info.nameValue.setText(newName);
   }

   final GSiMusicSDInfo info;
   final View view;
}
