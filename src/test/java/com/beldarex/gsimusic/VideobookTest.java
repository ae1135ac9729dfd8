package com.beldarex.gsimusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.SeekBar;

import com.beldarex.gsiplayernl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AppConfig;
import unnamed.LibraryLoader;

/** Videobook: full-screen playback of one video over the local server, and its results. */
@RunWith(RobolectricTestRunner.class)
public class VideobookTest {
    File video = new File(Environment.getExternalStorageDirectory(), "video/c d.mp4");
    ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(10000, 0);

    /** Videobook starts the local server and leaves it to the service to stop: stopped here. */
    @After
    public void tearDown() { LibraryLoader.unload(); }

    /** Starts Videobook as Grid2 does and lets the platform create its surface. */
    Videobook open(int index) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> media);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Videobook.class)
                .setData(Uri.parse("gvibook://" + video.getAbsolutePath())).putExtra(Videobook.extraIndexKey, index);
        Videobook vb = Robolectric.buildActivity(Videobook.class, intent).setup().get();
        CustomVideoView view = vb.findViewById(R.id.video_view);
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
            cb.surfaceCreated(view.getHolder());
        shadowOf(Looper.getMainLooper()).idle();
        return vb;
    }

    @Test
    public void playsPausesSeeksAndReturnsIndexOnCompletion() throws Exception {
        video.getParentFile().mkdirs();
        new FileOutputStream(video).close();
        Videobook vb = open(2);
        CustomVideoView view = vb.findViewById(R.id.video_view);
        Uri uri = shadowOf(view.mediaPlayer).getSourceUri();
        assertEquals("http://127.0.0.1:" + AppConfig.serverPort, uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort());
        assertEquals(video.getAbsolutePath(), "/" + URLDecoder.decode(uri.getEncodedPath().substring(1), "UTF-8"));
        assertTrue(view.isPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        vb.findViewById(R.id.CustomMediaControlPlayPause).performClick();
        assertFalse(view.isPlaying());
        SeekBar bar = vb.findViewById(R.id.CustomMediaControlSeekBar);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        seek.onProgressChanged(bar, 500, true);
        seek.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000, view.mediaPlayer.getCurrentPosition());

        vb.findViewById(R.id.CustomMediaControlPlayPause).performClick();
        assertTrue(view.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Activity.RESULT_OK, shadowOf(vb).getResultCode());
        assertEquals(2, shadowOf(vb).getResultIntent().getIntExtra(Videobook.extraIndexKey, -1));
        assertTrue(vb.isFinishing());
    }

    @Test
    public void missingFileAndCancelledLoadingReturnTheirResults() {
        // the local server cannot serve a missing file, so preparing it fails
        media = new ShadowMediaPlayer.MediaInfo(10000, 5000);
        Videobook vb = open(3);
        shadowOf(((CustomVideoView) vb.findViewById(R.id.video_view)).mediaPlayer).invokeErrorListener(1, -1004);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(vb).getResultCode());
        assertEquals(3, shadowOf(vb).getResultIntent().getIntExtra(Videobook.extraIndexKey, -1));
        assertEquals(-204, shadowOf(vb).getResultIntent().getIntExtra(Videobook.extraErrorCodeKey, 0));

        vb = open(4);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(vb).getResultCode());
        assertEquals(4, shadowOf(vb).getResultIntent().getIntExtra(Videobook.extraIndexKey, -1));
        assertTrue(vb.isFinishing());
    }
}
