package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSetting;

public final class SettingConfirmListener2 implements DialogInterface.OnClickListener {
	
	final GSiMusicSetting	setting;

	public SettingConfirmListener2(GSiMusicSetting setting) {
		this.setting = setting;
	}
	/**
	 * Applies the index last stored by SettingSelectListener2, not the which value of this button.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		
		setting.applySelection(setting.selectedItem);
		
	}
}
