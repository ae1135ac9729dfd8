/*
 * Forwards a tapped row position to GSiMusicSetting.selectItem, the same method
 * SettingTouchListener calls when the finger is released.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.gsimusic.GSiMusicSetting;

public final class SettingItemClickListener implements AdapterView.OnItemClickListener {


   public SettingItemClickListener(GSiMusicSetting setting) {
      this.owner = setting;
   }

   @Override
   public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
      this.owner.selectItem(pos);
   }

   final GSiMusicSetting owner;
}
