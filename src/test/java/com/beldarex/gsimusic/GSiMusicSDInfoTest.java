/*
 * Opens the SD card info screen on a card whose size is set through Robolectric's StatFs shadow,
 * and checks the label, the total/used/free texts, the volume bar and which menu items exist. It
 * then changes the free space, sends a media-mounted broadcast for the card, and checks that the
 * screen reads the new figures before Back closes it.
 */
package com.beldarex.gsimusic;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldarex.gsiplayernl.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowStatFs;

/** SD card info: name label, size, used and free space; rename only for a key card. */
public class GSiMusicSDInfoTest extends ScreenTestBase {
	/**
	 * Reads the text of the TextView with the given id on the info screen.
	 */
	static String text(GSiMusicSDInfo info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheCardAndRefreshesWhenMounted() throws Exception {
		bind(0);
		// Arguments are total, free and available blocks. At the shadow's 4096-byte block size,
		// 262144 blocks are 1024 MB and 131072 are 512 MB, giving 512 MB used and 512 MB free.
		ShadowStatFs.registerStats(card, 262144, 131072, 131072);
		GSiMusicSDInfo info = open(GSiMusicSDInfo.class, new Intent());
		assertEquals(info.getString(R.string.TK_COMMON_SDINFO_NOTGSISDCARD_FMW), text(info, R.id.nameLabel));
		assertEquals(String.format("%4.2f MB", 1024.0), text(info, R.id.totalValue));
		assertEquals(String.format("%4.2f MB", 512.0), text(info, R.id.usedValue));
		assertEquals(String.format("%4.2f MB", 512.0), text(info, R.id.freeValue));
		// The bar's progress equals the used space in MB, here 512.
		assertEquals(512, ((ProgressBar) info.findViewById(R.id.volumeBar)).getProgress());
		// no key card: the menu offers Back but not Edit (rename)
		RoboMenu options = new RoboMenu(info);
		info.onPrepareOptionsMenu(options);
		assertNull(options.findItem(1));
		assertNotNull(options.findItem(2));

		// A quarter of the blocks free, 65536 × 4096 bytes, is 256 MB. The screen shows this only
		// after the mounted broadcast has been handled by idle().
		ShadowStatFs.registerStats(card, 262144, 65536, 65536);
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
		idle();
		assertEquals(String.format("%4.2f MB", 256.0), text(info, R.id.freeValue));
		// Item 2 is Back, which finishes the screen.
		menu(info, 2);
		assertTrue(info.isFinishing());
	}
}
