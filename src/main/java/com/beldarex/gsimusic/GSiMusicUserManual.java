/*
 * Shows the user manual layout as a plain screen on the shared base activity, which serves as its
 * own host context.
 */
package com.beldarex.gsimusic;

import android.content.Context;
import android.os.Bundle;

import com.beldarex.common.GSiBaseActivity;
import com.beldarex.gsiplayernl.R;

/**
 * Help screen: the user manual text; Back closes it.
 */
public class GSiMusicUserManual extends GSiBaseActivity {

	@Override
	public final Context getHostContext() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermanual);
	}
}
