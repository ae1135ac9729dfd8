package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSetting;

public final class SettingErrorMessageConfirmListener implements DialogInterface.OnClickListener {
	
	final GSiMusicSetting	setting;

	public SettingErrorMessageConfirmListener(GSiMusicSetting setting) {
		this.setting = setting;
	}
	/**
	 * Applies the index last stored by SettingErrorMessageChoiceListener, not the which value of this button.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		
		setting.applyErrorMessage(setting.selectedErrorMessage);
		
	}
}
