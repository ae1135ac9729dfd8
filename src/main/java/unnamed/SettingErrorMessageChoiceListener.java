/*
 * Keeps a dialog's list choice on the shared GSiMusicSetting until a confirm button reads it.
 */
package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.GSiMusicSetting;

public final class SettingErrorMessageChoiceListener implements DialogInterface.OnClickListener {
	
	final GSiMusicSetting	setting;

	public SettingErrorMessageChoiceListener(GSiMusicSetting setting) {
		this.setting = setting;
	}
	/**
	 * Only records the tapped index; SettingErrorMessageConfirmListener applies it later.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		
		// Each tap overwrites the index, so confirming applies only the last choice made.
		setting.selectedErrorMessage = which;
		
	}
}
