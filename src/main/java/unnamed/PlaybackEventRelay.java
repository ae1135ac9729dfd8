/*
 * Forwards media-service callbacks to the activity's helper, mostly as messages with codes 1 to
 * 12. Arguments are packed as int or long arrays under one key per callback. onStateChanged
 * instead calls helper.sendStatus with its four values.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.beldarex.common.GSiBaseActivity;

/**
 * Turns media callbacks into messages for the activity's helper; each is dropped while helper is
 * null. Codes and bundle keys are fixed per callback and do not follow the method names, e.g.
 * onStorageRemoved posts code 9, read as onError, so change them only together with whatever
 * reads them.
 */
public final class PlaybackEventRelay extends MediaServiceCallbackStub {
	/**
	 * Read on every callback; its helper field is checked for null before each use.
	 */
	final GSiBaseActivity activity;
	
	public PlaybackEventRelay(final GSiBaseActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Sends code 1 with no data.
	 */
	@Override
	public final void onTrackSelected() {
		if(this.activity.helper != null)
			this.activity.helper.sendMessage(this.activity.helper.
			                                             obtainMessage(1));
	}
	/**
	 * Sends code 3 with a one-element int array under "KeyBuffering".
	 */
	@Override
	public final void onBufferingUpdate(final int STATUS) {
		if(this.activity.helper != null) {
			Bundle data = new Bundle();
			data.putIntArray("KeyBuffering", 
			                 new int[]{STATUS});
			Message msg = this.activity.helper.obtainMessage(3);
			msg.setData(data);
			this.activity.helper.sendMessage(msg);
		}
	}
	/**
	 * Sends code 4 with {CURRENT_POSITION, DURATION} as ints under "KeyLibUpdate".
	 */
	@Override
	public final void onLibraryUpdate(final int CURRENT_POSITION, final int DURATION) {
		if(this.activity.helper != null) {
			Bundle b = new Bundle();
			b.putIntArray("KeyLibUpdate", 
			              new int[]{CURRENT_POSITION, DURATION});
			Message msg = this.activity.helper.obtainMessage(4);
			msg.setData(b);
			this.activity.helper.sendMessage(msg);
		}
	}
	/**
	 * Sends no message code; the four time parts go straight to helper.sendStatus in the same
	 * order.
	 */
	@Override
	public final void onStateChanged(final int HOUR, final int MINUTE, final int SECOND, final int MILLI_SECOND) {
		if(this.activity.helper != null)
			this.activity.helper.sendStatus(HOUR, MINUTE, SECOND, MILLI_SECOND);
	}
	/**
	 * Sends code 7 with a one-element long array under "KeySeekComplete".
	 */
	@Override
	public final void onSeekComplete(final long DATE) {
		if(this.activity.helper != null) {
			Bundle b = new Bundle();
			b.putLongArray("KeySeekComplete", 
			               new long[]{DATE});
			Message msg = this.activity.helper.obtainMessage(7);
			msg.setData(b);
			this.activity.helper.sendMessage(msg);
		}
	}
	/**
	 * Sends code 2 with {CURRET_POSITION, DURATION} as longs under "KeyTimeTick".
	 */
	@Override
	public final void onProgressChanged(final long CURRET_POSITION, final long DURATION) {
		if(this.activity.helper != null) {
			Bundle b = new Bundle();
			b.putLongArray("KeyTimeTick", 
			               new long[]{CURRET_POSITION, DURATION});
			Message msg = this.activity.helper.obtainMessage(2);
			msg.setData(b);
			this.activity.helper.sendMessage(msg);
		}
	}
	/**
	 * Sends code 10 with no data.
	 */
	@Override
	public final void onStorageMounted() {
		if(this.activity.helper != null)
			this.activity.helper.sendMessage(this.activity.helper.obtainMessage(10));
	}
	/**
	 * Sends code 5 with the VIEWER_TYPE value under "KeyVolumeChange".
	 */
	@Override
	public final void onVolumeChanged(final int VIEWER_TYPE) {
		if(activity.helper != null) {
			Bundle b = new Bundle();
			b.putIntArray("KeyVolumeChange", new int[]{VIEWER_TYPE});
			Message msg = this.activity.helper.obtainMessage(5);
			msg.setData(b);
			this.activity.helper.sendMessage(msg);
		}
	}
	/**
	 * Sends code 11 with {VIDEO_WIDTH, VIDEO_HEIGHT} under "KeyVideoSize".
	 */
	@Override
	public final void onVideoSizeChanged(final int VIDEO_WIDTH, final int VIDEO_HEIGHT) {
		if(activity.helper != null) {
			Bundle b = new Bundle();
			b.putIntArray("KeyVideoSize", 
			              new int[]{VIDEO_WIDTH, VIDEO_HEIGHT});
			Message msg = this.activity.helper.obtainMessage(11);
			msg.setData(b);
			this.activity.helper.sendMessage(msg);
		}
	}
	@Override
	public final void onStorageRemoved() {
		if(activity.helper != null)
			this.activity.helper.sendMessage(this.activity.helper.obtainMessage(9));
	}
	/**
	 * Sends code 8 with the AR_CFG value under "KeyOrientationChange".
	 */
	@Override
	public final void onOrientationChanged(final int AR_CFG) {
		if(activity.helper != null) {
			Bundle b = new Bundle();
			b.putIntArray("KeyOrientationChange", 
			              new int[]{AR_CFG});
			Message msg = this.activity.helper.obtainMessage(8);
			msg.setData(b);
			this.activity.helper.sendMessage(msg);
		}
	}
	/**
	 * Sends code 6 with no data.
	 */
	@Override
	public final void onPlaybackEnded() {
		if(activity.helper != null)
			this.activity.helper.sendMessage(this.activity.helper.obtainMessage(
			                                                     6));
	}
	/**
	 * Sends code 12 with no data.
	 */
	@Override
	public final void onCacheComplete() {
		if(activity.helper != null)
			this.activity.helper.sendMessage(this.activity.helper.obtainMessage(12));
	}
}
