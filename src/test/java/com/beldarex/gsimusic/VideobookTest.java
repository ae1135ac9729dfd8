/*
 * Tests the full-screen video activity as it plays one file through the local HTTP server. Each
 * test opens it with a gvibook URI and an index extra, and fakes the platform's surface creation.
 * The tests then check the source URI the view hands the player, play, pause and seek, and the
 * result code, index and error code the activity returns. They also cover volume changes from
 * touches on the panel, and that the bound service keeps its song. The fields media, provider and
 * video are read when open() runs, so a test changes what the fake media framework reports by
 * reassigning them first. tearDown stops the server and any bound service after every test.
 */
package com.beldarex.gsimusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.beldarex.common.VolumePanel;
import com.beldarex.gsiplayernl.R;
import com.beldarex.mediaservice.MediaService;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AppConfig;
import unnamed.LocalHttpServer;

/** Videobook: full-screen playback of one video over the local server, and its results. */
@RunWith(RobolectricTestRunner.class)
public class VideobookTest {
    /**
     * The space in the name makes the URL encoding matter; it is checked by round-tripping the
     * player's source path.
     */
    File video = new File(Environment.getExternalStorageDirectory(), "video/c d.mp4");
    /**
     * 10000 ms duration, no preparation delay.
     */
    ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(10000, 0);
    /**
     * The lambda reads the media field on each call, so reassigning media later changes what new
     * players get.
     */
    ShadowMediaPlayer.MediaInfoProvider provider = source -> media;
    /**
     * Set only by the test that binds the service; null in the others.
     */
    ServiceController<MediaService> service;

    /** Videobook starts the local server and leaves it to the service to stop: stopped here. */
    @After
    public void tearDown() {
        // Destroying the service first lets it stop the server as it would on device; the server
        // is then stopped here anyway.
        if (service != null) service.destroy();
        LocalHttpServer.stop();
    }

    /** Starts Videobook as Grid2 does and lets the platform create its surface. */
    Videobook open(int index) {
        ShadowMediaPlayer.setMediaInfoProvider(provider);
        // The gvibook scheme is followed directly by the absolute file path, as Grid2 builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Videobook.class)
                .setData(Uri.parse("gvibook://" + video.getAbsolutePath())).putExtra(Videobook.extraIndexKey, index);
        Videobook vb = Robolectric.buildActivity(Videobook.class, intent).setup().get();
        CustomVideoView view = vb.findViewById(R.id.video_view);
        // Calling surfaceCreated on every registered callback stands in for the platform creating
        // the surface.
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
            cb.surfaceCreated(view.getHolder());
        shadowOf(Looper.getMainLooper()).idle();
        return vb;
    }

    @Test
    public void playsPausesSeeksAndReturnsIndexOnCompletion() throws Exception {
        video.getParentFile().mkdirs();
        // An empty file is enough because the fake media framework supplies duration and playback.
        new FileOutputStream(video).close();
        Videobook vb = open(2);
        CustomVideoView view = vb.findViewById(R.id.video_view);
        Uri uri = shadowOf(view.mediaPlayer).getSourceUri();
        assertEquals("http://127.0.0.1:" + AppConfig.serverPort, uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort());
        // The part after the first slash is URL-decoded and the slash put back, so the path, space
        // included, must survive the server's encoding.
        assertEquals(video.getAbsolutePath(), "/" + URLDecoder.decode(uri.getEncodedPath().substring(1), "UTF-8"));
        assertTrue(view.isPlaying());
        // The loading dialog is no longer showing once playback has started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        vb.findViewById(R.id.CustomMediaControlPlayPause).performClick();
        assertFalse(view.isPlaying());
        SeekBar bar = vb.findViewById(R.id.CustomMediaControlSeekBar);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        // With the 10000 ms duration, progress 500 lands at 5000 ms, as the assertion below
        // checks.
        seek.onProgressChanged(bar, 500, true);
        seek.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000, view.mediaPlayer.getCurrentPosition());

        vb.findViewById(R.id.CustomMediaControlPlayPause).performClick();
        assertTrue(view.isPlaying());
        // Six seconds of device time covers the 5000 ms left from the seek position, so completion
        // fires and the activity returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Activity.RESULT_OK, shadowOf(vb).getResultCode());
        assertEquals(2, shadowOf(vb).getResultIntent().getIntExtra(Videobook.extraIndexKey, -1));
        assertTrue(vb.isFinishing());
    }

    @Test
    public void missingFileAndCancelledLoadingReturnTheirResults() {
        // the local server cannot serve a missing file, so preparing it fails
        media = new ShadowMediaPlayer.MediaInfo(10000, 5000);
        // media now has a 5000 ms preparation delay, so the error raised below arrives while the
        // player is still preparing.
        Videobook vb = open(3);
        // The result's error code is -204 here, not either of the values passed to the error
        // listener.
        shadowOf(((CustomVideoView) vb.findViewById(R.id.video_view)).mediaPlayer).invokeErrorListener(1, -1004);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(vb).getResultCode());
        assertEquals(3, shadowOf(vb).getResultIntent().getIntExtra(Videobook.extraIndexKey, -1));
        assertEquals(-204, shadowOf(vb).getResultIntent().getIntExtra(Videobook.extraErrorCodeKey, 0));

        vb = open(4);
        // The latest dialog is this second activity's loading dialog; cancelling it ends loading.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(vb).getResultCode());
        assertEquals(4, shadowOf(vb).getResultIntent().getIntExtra(Videobook.extraIndexKey, -1));
        assertTrue(vb.isFinishing());
    }

    @Test
    public void touchAlongTheVolumePanelSetsTheLevelByWhereItLands() {
        Videobook vb = open(0);
        ((CustomMediaController) vb.findViewById(R.id.customMediaController)).show(3000);
        shadowOf(Looper.getMainLooper()).idle();
        VolumePanel panel = vb.findViewById(R.id.CustomMediaControlVolumePanel);
        AudioManager audio = (AudioManager) vb.getSystemService(Context.AUDIO_SERVICE);
        // h is the panel's laid-out height, which exists only after the controller has been shown.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), h = panel.getHeight();
        assertTrue(h > 0);
        // the top end is level 10, the middle 5, the bottom end 0
        for (int level : new int[] { 10, 5, 0 }) {
            // Worked case: h = 200 gives y = 0 for level 10, 100 for 5 and 200 for 0.
            float y = h * (10 - level) / 10f;
            long t = SystemClock.uptimeMillis();
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
            // Expected volume is truncated: a max of 15 at level 5 gives 7.
            assertEquals((int) (max * level / 10f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        // placed lower in its controller, the panel still reads the level within itself: the middle is 5
        ((ViewGroup.MarginLayoutParams) panel.getLayoutParams()).topMargin = h;
        panel.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(h, panel.getTop());
        long t = SystemClock.uptimeMillis();
        // Events dispatched straight to the panel carry coordinates local to it, so h / 2 is still
        // its middle.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, h / 2f, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, h / 2f, 0));
        assertEquals((int) (max * 5 / 10f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * The player's song (lyrics beside it) is open in the bound service while videos play over the
     * local server: a served one, a missing one and a protected one that is refused.
     */
    @Test
    public void playerKeepsItsSongAfterTheVideobook() throws Exception {
        File card = Environment.getExternalStorageDirectory();
        video.getParentFile().mkdirs();
        // Three 64-byte files: a song, a video that can be served and a .gvi the server refuses.
        for (String name : new String[] { "a_river.mp3", "video/c d.mp4", "video/x.gvi" })
            try (FileOutputStream o = new FileOutputStream(new File(card, name))) { o.write(new byte[64]); }
        // One lyric line at one second, stored beside the song so the service loads it with it.
        try (FileOutputStream o = new FileOutputStream(new File(card, "a_river.lrc"))) { o.write("[00:01.00]one\n".getBytes()); }
        GSiMusic app = (GSiMusic) RuntimeEnvironment.getApplication();
        // The controller is kept so tearDown destroys the service.
        service = Grid2Test.bind();
        // Precondition: the service already holds the song with its one lyric line.
        assertArrayEquals(new String[] { "one" }, app.mediaService.getLyricLines());
        // the media framework reads the video from the server, and fails on what it refuses
        provider = source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
            try {
                URL url = new URL("http://127.0.0.1:" + AppConfig.serverPort + "/" + URLEncoder.encode(video.getPath().substring(1)));
                if (((HttpURLConnection) url.openConnection()).getResponseCode() < 400) return info;
            } catch (Exception e) { }
            // The error fires 1 ms into playback with an I/O extra.
            info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return info;
        };
        Videobook vb = open(0);
        assertTrue(((CustomVideoView) vb.findViewById(R.id.video_view)).isPlaying());
        String[] failed = { "video/gone.mp4", "video/x.gvi" };
        int[] errors = { -204, -203 };
        for (int i = 0; i < failed.length; i++) {
            // Reassigning video changes both the URI open() builds and the path the provider
            // requests.
            video = new File(card, failed[i]);
            vb = open(i + 1);
            // One second of device time lets the scheduled error fire and the activity set its
            // result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Expected codes pair with the failed names by position: -204 for the missing file,
            // -203 for the refused one.
            assertEquals(errors[i], shadowOf(vb).getResultIntent().getIntExtra(Videobook.extraErrorCodeKey, 0));
        }
        // After all three videos the service still holds the song's lyrics.
        assertArrayEquals(new String[] { "one" }, app.mediaService.getLyricLines());
    }
}
