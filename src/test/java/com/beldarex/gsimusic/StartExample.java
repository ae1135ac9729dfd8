package com.beldarex.gsimusic;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beldarex.gsiplayernl.R;
import com.beldarex.mediaservice.MediaService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app the way Android does, under Robolectric, and prints what the player screen shows.
 * Only the host's part is done here: the card is mounted with the files of a folder on it, the
 * media framework knows them, MediaService is created and bound as the system does, and the
 * launcher is started (with a VIEW intent for one file when media.open names it), and a surface view
 * gets its surface once it is shown. The rest is the app's own code.
 *
 * Folder: system property media.dir or environment variable MEDIA_DIR; optional media.open or
 * MEDIA_OPEN (a file name in it), media.seconds (device time to let pass, default 5) and
 * media.duration (ms that the media framework gives each file, default 180000).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	private static final String[] STATES = { "closed", "opening", "prepared", "playing", "paused" };

	@Test
	public void start() throws Exception {
		String dir = System.getProperty("media.dir", System.getenv("MEDIA_DIR"));
		if (dir == null || !new File(dir).isDirectory())
			throw new IllegalArgumentException("give the media folder with -Dmedia.dir=... or MEDIA_DIR=...");
		GSiMusic app = (GSiMusic) RuntimeEnvironment.getApplication();
		File card = Environment.getExternalStorageDirectory();
		card.mkdirs();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int duration = Integer.getInteger("media.duration", 180000);
		File[] files = new File(dir).listFiles();
		for (File f : files) {
			if (!f.isFile()) continue;
			File onCard = new File(card, f.getName());
			Files.copy(f.toPath(), onCard.toPath());
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(onCard.getPath()), new ShadowMediaPlayer.MediaInfo(duration, 100));
		}

		MediaService service = Robolectric.buildService(MediaService.class).create().get();
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), service.onBind(null));
		String open = System.getProperty("media.open", System.getenv("MEDIA_OPEN"));
		Intent launch = open == null ? new Intent(Intent.ACTION_MAIN)
				: new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(card, open)));
		GSiMusicLoading loading = Robolectric.buildActivity(GSiMusicLoading.class, launch).setup().get();
		for (int i = 0; i < 200 && !loading.isFinishing(); i++) pass(0);
		Intent next = shadowOf(app).getNextStartedActivity();
		while (next != null && !GSiMusicMainContainer.class.getName().equals(next.getComponent().getClassName()))
			next = shadowOf(app).getNextStartedActivity();
		if (next == null)
			throw new IllegalStateException("the launcher did not open the player");
		GSiMusicMainContainer player = Robolectric.buildActivity(GSiMusicMainContainer.class, next).setup().get();
		SurfaceView surfaced = null;
		for (int s = 0; s < Integer.getInteger("media.seconds", 5) * 4; s++) {
			pass(250);
			// The system creates the surface of a SurfaceView once it is shown.
			if (player.karaokeView != null && player.karaokeView != surfaced && player.karaokeView.isShown()) {
				surfaced = player.karaokeView;
				ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaced).getFakeSurfaceHolder();
				for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
			}
		}

		ViewFlipper albums = (ViewFlipper) player.findViewById(R.id.ViewFlipper_AlbumPic);
		if (albums != null) { // the movie screen has no album view
			View shown = albums.getCurrentView();
			System.out.println("title: " + ((TextView) shown.findViewById(R.id.TextView_Title)).getText());
			System.out.println("album: " + ((TextView) shown.findViewById(R.id.TextView_Album)).getText());
		}
		System.out.println("state: " + STATES[player.playStatus] + " (" + player.playStatus + ")");
		System.out.println("time:  " + player.videoInfoText.getText());
		System.out.println("orientation: " + (player.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "landscape" : "portrait"));
	}

	/** Lets device time pass and the service's timer threads report to the screen. */
	private static void pass(long ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
