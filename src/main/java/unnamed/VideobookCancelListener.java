/*
 * Handles cancelling the dialog by ending the Videobook activity with a result intent for its
 * caller. setResult must run before finish so the caller receives that result.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.beldarex.gsimusic.Videobook;

public final class VideobookCancelListener implements DialogInterface.OnCancelListener {
	
	final Videobook videobook;
	public VideobookCancelListener(Videobook videobook) {
		this.videobook = videobook;
	}
	public final void onCancel(DialogInterface dialog) {
		
		Intent intent = new Intent();
	    intent.putExtra(Videobook.extraIndexKey, Videobook.getIndex(videobook));
	    // 0 is Activity.RESULT_CANCELED; the extra still carries the current index from
	    // getIndex.
	    videobook.setResult(Activity.RESULT_CANCELED, intent);
	    videobook.finish();
	    
	}
}
