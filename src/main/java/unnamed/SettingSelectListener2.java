package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSetting;

public final class SettingSelectListener2 implements DialogInterface.OnClickListener {
	
	final GSiMusicSetting	setting;

	public SettingSelectListener2(GSiMusicSetting setting) {
		this.setting = setting;
	}
	/**
	 * Only records the tapped index; SettingConfirmListener2 applies it later.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		
		setting.selectedItem = which;
		
	}
}
