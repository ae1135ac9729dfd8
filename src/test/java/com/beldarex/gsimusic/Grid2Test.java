package com.beldarex.gsimusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.common.GSiDataSource;
import com.beldarex.mediaservice.MediaService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppConfig;

/** Grid2: thumbnails of the service's video queue, taps and Videobook's results. */
@RunWith(RobolectricTestRunner.class)
public class Grid2Test {
    File card = Environment.getExternalStorageDirectory();
    File a = new File(card, "video/a.mp4"), b = new File(card, "video/b.mp4");
    ServiceController<MediaService> service;

    /** The service's onDestroy stops the local server it started. */
    @After
    public void tearDown() { if (service != null) service.destroy(); }

    /** Creates the service and binds it as the system does; it loads the card's list. */
    static ServiceController<MediaService> bind() {
        GSiMusic app = (GSiMusic) RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, MediaService.class);
        ServiceController<MediaService> service = Robolectric.buildService(MediaService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), service.get().onBind(bind));
        app.bindMediaService();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** Videos on the card, a thumbnail for a (and a gone one) in thumb/list.txt, the service bound and queued. */
    Grid2 grid(String... queue) throws Exception {
        a.getParentFile().mkdirs();
        new File(card, "thumb").mkdirs();
        for (File f : new File[] { a, b }) try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[64]); }
        try (FileOutputStream o = new FileOutputStream(new File(card, "thumb/list.txt"))) { o.write("pc\\a_t.png,1,a\npc\\a_t.png,2,gone\n".getBytes()); }
        try (FileOutputStream o = new FileOutputStream(new File(card, "thumb/a_t.png"))) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        service = bind();
        GSiMusic app = (GSiMusic) RuntimeEnvironment.getApplication();
        app.mediaService.enqueue("videos", Arrays.asList(queue.length > 0 ? queue : new String[] { a.getPath(), b.getPath() }), 9);
        return Robolectric.buildActivity(Grid2.class, new Intent(app, Grid2.class).putExtra("playingindex", -1)).setup().get();
    }

    @Test
    public void showsThumbnailsAndTapOpensVideobook() throws Exception {
        Grid2 grid = grid();
        GridView view = grid.findViewById(AppConfig.gridViewId);
        ImageView thumb = null;
        for (int i = 0; i < 3000 && !(thumb != null && thumb.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 7); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            thumb = view.getChildAt(0).findViewById(AppConfig.thumbnailImageId);
        }
        assertEquals(7, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        // the listed thumbnail's file is closed once it is shown
        Path png = new File(card, "thumb/a_t.png").toPath().toRealPath();
        for (File fd : new File("/proc/self/fd").listFiles()) {
            Path target;
            try { target = Files.readSymbolicLink(fd.toPath()); } catch (IOException gone) { continue; }
            assertNotEquals(png, target);
        }
        assertEquals("2", ((TextView) view.getChildAt(1).findViewById(AppConfig.indexTextId)).getText().toString());
        // b has no listed thumbnail and no cover: it keeps the placeholder, and the data source is
        // back on the service's track after the loader looked into b
        assertEquals(AppConfig.placeholderDrawable,
                shadowOf(((ImageView) view.getChildAt(1).findViewById(AppConfig.thumbnailImageId)).getDrawable()).getCreatedFromResId());
        assertEquals(a.getPath(), GSiDataSource.GetLastTriedfilepath());

        view.performItemClick(view.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(Videobook.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(b.getAbsolutePath(), started.intent.getData().getPath());
        assertEquals(1, started.intent.getIntExtra(Videobook.extraIndexKey, -1));
    }

    @Test
    public void resultsPlayNextRetryAndBackCloses() throws Exception {
        Grid2 grid = grid();
        grid.playVideo(0);
        Intent vb = shadowOf(grid).getNextStartedActivityForResult().intent;
        // completion plays the next video; after the last one nothing starts
        shadowOf(grid).receiveResult(vb, Activity.RESULT_OK, new Intent().putExtra(Videobook.extraIndexKey, 0));
        vb = shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(1, vb.getIntExtra(Videobook.extraIndexKey, -1));
        shadowOf(grid).receiveResult(vb, Activity.RESULT_OK, new Intent().putExtra(Videobook.extraIndexKey, 1));
        assertNull(shadowOf(grid).getNextStartedActivityForResult());
        // an error asks whether to try the next one
        shadowOf(grid).receiveResult(vb, Activity.RESULT_FIRST_USER,
                new Intent().putExtra(Videobook.extraIndexKey, 0).putExtra(Videobook.extraErrorCodeKey, -204));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(grid.getString(com.beldarex.gsiplayernl.R.string.TK_MUSIC_FILE_NOT_FOUND_PPI)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(grid).getNextStartedActivityForResult().intent.getIntExtra(Videobook.extraIndexKey, -1));

        grid.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(grid).getResultCode());
        assertTrue(grid.isFinishing());
    }

    @Test
    public void thumbnailLoaderPutsBackNoPathThatFailedToOpen() throws Exception {
        // the queued first video is gone (its thumbnail listed), so no file is open when the loader
        // opens b for its cover, and none is opened again after it
        grid(new File(card, "video/gone.mp4").getPath(), b.getPath());
        for (int i = 0; i < 150 && !b.getPath().equals(GSiDataSource.GetLastTriedfilepath()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(b.getPath(), GSiDataSource.GetOpenedfilepath());
    }
}
