/*
 * Drives the main player screen by mirroring the state of a remote media service, reached through
 * musicApp.mediaService, into play buttons, a seek bar, a time label, two alternating album views,
 * a static lyrics list and a karaoke panel. Player state changes arrive in onStatusChanged and go
 * to one handler per state. updateProgress is the periodic tick that moves the bar, finishes
 * pending seeks and highlights the current lyric line. Every layout swap between portrait and
 * landscape is followed by bindViews, which re-finds the views and resets the flipper state, and
 * often by refreshViews to rebuild the UI from the service. Whether the lyrics page is shown is
 * tracked both in flipperShown and in musicApp's lyrics state, and most paths change the two
 * together.
 */
package com.beldarex.gsimusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beldarex.common.CustomImageButton;
import com.beldarex.common.GSiAlbumView;
import com.beldarex.common.GSiBaseActivity;
import com.beldarex.common.GSiDataSource;
import com.beldarex.common.KaraokeLyricsView;
import com.beldarex.gsiplayernl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import unnamed.PlaybackToggleThread;
import unnamed.SeekKeyListener;
import unnamed.ControlsToggleClickListener;
import unnamed.TrackSwipeListener;
import unnamed.ConsumeTouchListener;
import unnamed.BlockTouchListener;
import unnamed.TapToggleTouchListener;
import unnamed.DialogDismissHandler;
import unnamed.PlayButtonClickListener;
import unnamed.PreviousTrackClickListener;
import unnamed.NextTrackClickListener;
import unnamed.PlaylistClickListener;
import unnamed.ShuffleButtonClickListener;
import unnamed.RepeatButtonClickListener;
import unnamed.LyricsClickListener;
import unnamed.ProgressSeekBarListener;
import unnamed.DialogClickListener;
import unnamed.PlaybackCallback;
import unnamed.DialogUtil;
import unnamed.StorageUtil;
import unnamed.FileListAdapter;
import unnamed.MediaState;
import unnamed.ButtonIds;
import unnamed.AppConfig;

/**
 * Activity for the player screen; the listener objects created in onCreate call back into its
 * public fields and static helpers, so those members form its contract with them.
 */
public class GSiMusicMainContainer extends GSiBaseActivity {

    StringBuilder timeBuilder;
    public int touchDownX;
    public int touchDownY;
    private Animation playAreaShow;
    private Animation playAreaHide;
    public int orientation;
    public int visibleCount;
    public CustomImageButton[] buttons = null;
    public SeekBar progressBar = null;
    /**
     * Seek bar key step saved whenever the bar is disabled (its step is then set to 0) and put
     * back when playback reaches the playing or paused state.
     */
    private int keyIncrement = 0;
    /**
     * While true, updateProgress leaves the bar position alone; the playing and paused handlers
     * clear it.
     */
    public boolean suppressProgress = false;
    public boolean userSeeking = false;
    /**
     * Set when a seek to seekTarget has been asked for; updateProgress then issues or confirms the
     * seek before any normal progress update.
     */
    public boolean seekPending = false;
    /**
     * Requested seek position in percent of the track (the bar's max is 100), converted to
     * milliseconds against durationMs.
     */
    public int seekTarget = 0;
    public TextView videoInfoText = null;
    private TextView titleText = null;
    private TextView albumText = null;
    /**
     * Title of the item whose metadata was last loaded; refreshMetaIfChanged reloads only when the
     * service reports a different title, ignoring case.
     */
    public String lastTitle = "";
    public ListView lyricsList = null;
    private View.OnTouchListener listTouchListener = null;
    public boolean tapPending = true;
    private ViewFlipper mainFlipper = null;
    /**
     * True while mainFlipper shows its next child (the lyrics side); showFlipper checks it so
     * repeated calls never flip twice in the same direction.
     */
    private boolean flipperShown = false;
    private ViewFlipper albumFlipper = null;
    private GSiAlbumView albumOne = null;
    private GSiAlbumView albumTwo = null;
    public RelativeLayout albumArea = null;
    public RelativeLayout controllerRoot = null;
    private View.OnTouchListener controllerTouchListener = null;
    private RelativeLayout secondaryControlRoot = null;
    private View.OnTouchListener secondaryTouchListener = null;
    public KaraokeLyricsView karaokeView = null;
    private View karaokeContainer = null;
    private int defaultCoverRes = R.drawable.d_album_5;
    private View.OnClickListener[] buttonClickListeners = null;
    private SeekBar.OnSeekBarChangeListener seekBarListener = null;
    private View.OnKeyListener seekKeyListener = null;
    private View.OnTouchListener albumTouchListener = null;
    private View.OnClickListener karaokeClickListener = null;
    /**
     * Last percent pushed to the bar, so updateProgress calls setProgress only when the value
     * changes.
     */
    public int progressPercent = 0;
    /**
     * Track length and playback position in milliseconds, as read from the service.
     */
    public long durationMs = 0;
    public long positionMs = 0;
    public float dragStartX = 0;
    public float dragX = 0;
    /**
     * Which album view is in front: 2 right after bindViews (albumOne showing, no flip done yet),
     * 0 for albumOne and 1 for albumTwo. On a new title, 2 becomes 0 with no flip, 0 flips to
     * albumTwo and becomes 1, and 1 flips back and becomes 0. updateMetaData writes into the view
     * that is about to come to the front.
     */
    public int albumState = 2;
    public boolean dragHandled = false;
    private Animation slideInRight = null;
    private Animation slideOutRight = null;
    private Animation slideInLeft = null;
    private Animation slideOutLeft = null;
    /**
     * Metadata of the current item, filled by loadMetaData and cleared in onStatusChanged when an
     * error arrives.
     */
    String title = null;
    String album = null;
    String artist = null;
    String genre = null;
    Bitmap cover = null;
    String[] lyricsLines = null;
    /**
     * Start time of each lyric line in seconds, matched by index to lyricsLines and compared to
     * whole playback seconds in updateProgress.
     */
    public double[] lyricTimes = null;
    public ProgressDialog progressDialog = null;
    String storagePath = StorageUtil.findStoragePath();
    /**
     * Last player state handled: 0 closed, 1 opening, 2 prepared, 3 playing, 4 paused, as logged
     * in onStatusChanged.
     */
    public int playStatus = 0;
    /**
     * Index of the current track, or -1 when the service call failed; refreshed by
     * fetchPlayingIndex.
     */
    private int playingIndex = -1;
    private final int defaultMode = 2;
    public ProgressDialog retryDialog = null;
    private RelativeLayout placeholderLayout = null;
    Handler uiHandler = new DialogDismissHandler(this);
    public Timer timer = null;
    private boolean skipPlaylist = true;

    /**
     * forward true skips to the next track with a right-to-left slide, false to the previous one
     * with a left-to-right slide.
     */
    public static void changeTrack(GSiMusicMainContainer container, boolean forward)
    {
        // Runs when the user asks for another track, for example from the track buttons or a swipe
        // on the album area.
        Log.d("Corwin", "toggle album pic");
        int musicNum = 0;

        try {
            // With an empty playlist nothing moves; the message shown depends on whether the
            // library has any music at all: 0 tracks gives the no-files message, any other count
            // the refresh-library hint.
            if (container.musicApp.mediaService.isPlaylistEmpty()) {
                try {
                    musicNum = container.musicApp.mediaService.getMusicCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (musicNum == 0) {
                    DialogUtil.showError(R.string.TK_MUSIC_NOANYFILES_MLT, container, 4);
                }
                else {
                    DialogUtil.showError(R.string.TK_MUSIC_REFRESH_LIBRARY_PPI, container, 4);
                }
            } else {
                // Any earlier retry state is cleared before the skip, so the move starts from a
                // clean error state.
                container.musicApp.mediaService.clearRetryState();
                container.musicApp.mediaService.getPlayerState();

                if (forward) {
                    // The direction flag is set before the move call so the service knows which
                    // way the skip went.
                    container.musicApp.mediaService.setSkipForward(true);
                    container.musicApp.mediaService.moveToNext();
                } else {
                    container.musicApp.mediaService.setSkipForward(false);
                    container.musicApp.mediaService.moveToPrevious();
                }
                // Only the animations are chosen here; the flip itself happens later, when the new
                // title reaches refreshMetaIfChanged and the albumState switch calls showNext or
                // showPrevious.
                if (container.albumFlipper != null) {
                    if (forward) {
                        container.albumFlipper.setInAnimation(container.slideInRight);
                        container.albumFlipper.setOutAnimation(container.slideOutRight);
                    } else {
                        container.albumFlipper.setInAnimation(container.slideInLeft);
                        container.albumFlipper.setOutAnimation(container.slideOutLeft);
                    }
                }

                // A separate thread takes over the remaining playback step so this call returns at
                // once.
                PlaybackToggleThread thread = new PlaybackToggleThread(container);
                thread.start();
            }
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves mainFlipper to its lyrics side (toLyrics) or back to the album side, with slide
     * animations only when animated is true. The flipperShown check makes repeated calls harmless:
     * two calls with toLyrics true still give one showNext. The animations are set before showNext
     * or showPrevious because ViewFlipper uses the ones set at flip time.
     */
    private void showFlipper(boolean toLyrics, boolean animated)
    {
        if (mainFlipper != null) {
            if (toLyrics) {
                if (animated) {
                    mainFlipper.setInAnimation(slideInRight);
                    mainFlipper.setOutAnimation(slideOutRight);
                } else {
                    mainFlipper.setInAnimation(null);
                    mainFlipper.setOutAnimation(null);
                }
                if (!flipperShown) {
                    mainFlipper.showNext();
                    flipperShown = true;
                }
            } else {
                if (animated) {
                    mainFlipper.setInAnimation(slideInLeft);
                    mainFlipper.setOutAnimation(slideOutLeft);
                } else {
                    mainFlipper.setInAnimation(null);
                    mainFlipper.setOutAnimation(null);
                }
                if (flipperShown) {
                    mainFlipper.showPrevious();
                    flipperShown = false;
                }
            }
        } else {
            // If mainFlipper is null, only update the status.
            if (toLyrics) {
                if (!flipperShown) {
                    flipperShown = true;
                }
            } else {
                if (flipperShown) {
                    flipperShown = false;
                }
            }
        }
    }

    /**
     * Shows or hides the karaoke panel. When a container exists, hiding only sets the container to
     * GONE and leaves karaokeView's own visibility as it was, while showing makes both visible.
     */
    private void setKaraokeVisible(boolean visible)
    {
        if (visible) {
            if (karaokeContainer != null) {
                karaokeContainer.setVisibility(View.VISIBLE);
                if (karaokeView != null) {
                    karaokeView.setVisibility(View.VISIBLE);
                }
            } else {
                if (karaokeView != null) {
                    karaokeView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (karaokeContainer != null) {
                karaokeContainer.setVisibility(View.GONE);
            } else {
                if (karaokeView != null) {
                    karaokeView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Gives code outside this class access to the application object.
     */
    public static GSiMusic getMusicApp(GSiMusicMainContainer container)
    {
        return container.musicApp;
    }

    /**
     * Static entry point to the private toggleLyricsMode, used from outside the class.
     */
    public static void toggleLyrics(GSiMusicMainContainer container)
    {
        container.toggleLyricsMode();
    }

    /**
     * Same library-state message as changeTrack's empty-playlist branch; a failed count read
     * leaves musicNum at 0 and so gives the no-files message.
     */
    public static void showLibraryMessage(GSiMusicMainContainer container)
    {
        int musicNum = 0;

        try {
            musicNum = container.musicApp.mediaService.getMusicCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (musicNum == 0) {
            DialogUtil.showError(R.string.TK_MUSIC_NOANYFILES_MLT, container, 4);
        }
        else {
            DialogUtil.showError(R.string.TK_MUSIC_REFRESH_LIBRARY_PPI, container, 4);
        }
    }

    // Get metadata needed.
    private void loadMetaData()
    {
        Log.d("Corwin", "GetMetaData");
        try
        {
            title = musicApp.mediaService.getTextFrame("TIT2");
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        try
        {
            album = musicApp.mediaService.getTextFrame("TALB");
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        try
        {
            artist = musicApp.mediaService.getTextFrame("TPE1");
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        try
        {
            genre = musicApp.mediaService.getTextFrame("TCON");
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        try
        {
            // The cover is requested at the full display size so the bitmap can fill the album
            // view in either orientation.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            cover = musicApp.mediaService.getAlbumArt(display.getWidth(), display.getHeight());
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        try
        {
            lyricsLines = musicApp.mediaService.getLyricLines();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        try
        {
            lyricTimes = musicApp.mediaService.getLyricTimes();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the metadata fields into the screen and the album views. A missing title or album
     * shows the unknown string, and a missing cover makes the album view load its default image.
     * Call it after loadMetaData and before the albumState switch, because albumState picks the
     * view to write into.
     */
    private void updateMetaData()
    {
        Log.d("Corwin", "UpdateMetaData");
        if (titleText != null)
        {
            if (title != null)
            {
                // Selecting the title lets a marquee-styled TextView scroll long text.
                titleText.setSelected(true);
                titleText.setText(title);
            }
            else
            {
                titleText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
            }
        }
        if (albumText != null)
        {
            if (album != null)
            {
                albumText.setText(album);
            }
            else
            {
                albumText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
            }
        }
        if (albumOne != null && albumTwo != null)
        {
            switch(albumState)
            {
                // State 0 means albumOne is in front, so the new data goes into albumTwo, which
                // the following showNext brings forward.
                case 0:
                    if (cover != null)
                    {
                        if (title != null)
                        {
                            albumTwo.titleText.setText(title);
                        }
                        else
                        {
                            albumTwo.titleText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        if (album != null)
                        {
                            albumTwo.albumText.setText(album);
                        }
                        else
                        {
                            albumTwo.albumText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        albumTwo.setCover(cover);
                    }
                    else
                    {
                        if (title != null)
                        {
                            albumTwo.titleText.setText(title);
                        }
                        else
                        {
                            albumTwo.titleText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        if (album != null)
                        {
                            albumTwo.albumText.setText(album);
                        }
                        else
                        {
                            albumTwo.albumText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        albumTwo.loadCover();
                    }
                    break;
                // State 1 means albumTwo is in front, so albumOne is filled before showPrevious
                // brings it back.
                case 1:
                    if (cover != null)
                    {
                        if (title != null)
                        {
                            albumOne.titleText.setText(title);
                        }
                        else
                        {
                            albumOne.titleText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        if (album != null)
                        {
                            albumOne.albumText.setText(album);
                        }
                        else
                        {
                            albumOne.albumText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        albumOne.setCover(cover);
                    }
                    else
                    {
                        if (title != null)
                        {
                            albumOne.titleText.setText(title);
                        }
                        else
                        {
                            albumOne.titleText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        if (album != null)
                        {
                            albumOne.albumText.setText(album);
                        }
                        else
                        {
                            albumOne.albumText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        albumOne.loadCover();
                    }
                    break;
                // State 2 follows bindViews: albumOne is already in front and no flip happens, so
                // it is filled in place.
                case 2:
                    if (cover != null)
                    {
                        if (title != null)
                        {
                            albumOne.titleText.setText(title);
                        }
                        else
                        {
                            albumOne.titleText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        if (album != null)
                        {
                            albumOne.albumText.setText(album);
                        }
                        else
                        {
                            albumOne.albumText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        albumOne.setCover(cover);
                    }
                    else
                    {
                        if (title != null)
                        {
                            albumOne.titleText.setText(title);
                        }
                        else
                        {
                            albumOne.titleText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        if (album != null)
                        {
                            albumOne.albumText.setText(album);
                        }
                        else
                        {
                            albumOne.albumText.setText(R.string.TK_MUSIC_UNKNOWN_MLT);
                        }
                        albumOne.loadCover();
                    }
                    break;
            }
        }
        // Rebuilds the static lyrics list from the new lines; with no lines the old adapter stays,
        // and the playing and paused handlers show a no-lyrics row instead.
        if (lyricsList != null && lyricsLines != null)
        {
            List<String> fileList = Arrays.asList(lyricsLines);
            Context context = getApplicationContext();
            FileListAdapter listAdapter = new FileListAdapter(context, fileList, null, 3, R.layout.static_lyrics_list_row);
            // A 0 cache color hint keeps the ListView from painting a solid color behind rows
            // while scrolling over the background.
            lyricsList.setCacheColorHint(0);
            lyricsList.setAdapter(listAdapter);
            lyricsList.requestLayout();
        }
    }

    /**
     * Goes back to the portrait layout. updateSurfaceSize is called even when already in portrait;
     * the layout swap, re-bind and refresh happen only when the orientation differs. Nothing at
     * all happens without a bound service.
     */
    private void switchToPortrait()
    {
        if (musicApp.mediaService != null)
        {
            try
            {
                musicApp.mediaService.updateSurfaceSize();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            if (orientation != Configuration.ORIENTATION_PORTRAIT)
            {
                // setContentView throws away the old view tree, so bindViews must follow, and
                // bindViews resets albumState and flipperShown, which is why refreshViews runs
                // last to rebuild them.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Switch to portrait version.
                setContentView(R.layout.main_screen);
                orientation = Configuration.ORIENTATION_PORTRAIT;
                try {
                    musicApp.mediaService.setOrientation(orientation);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Need re-bind the views.
                bindViews();
                // Refresh the view according to current state.
                refreshViews();
            }
        }
    }

    /**
     * Rebuilds the whole UI from the service after a layout swap: button states, metadata, the
     * album flipper and the state-dependent parts. The controlButtons indices used here are 0
     * repeat, 1 shuffle, 2 lyrics and 3 volume.
     */
    private void refreshViews()
    {
        if (controlButtons[0] != null)
        {
            try
            {
                controlButtons[0].setState(musicApp.mediaService.getRepeatSetting());
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        if (controlButtons[3] != null)
        {
            try {
                // Volume runs from 0 to 10 (see onKeyDown) and the button has fewer states: level
                // 7 gives (7 + 1) / 2 = 4, level 10 gives 5 and level 0 gives 0.
                controlButtons[3].setState((musicApp.mediaService.getVolumeLevel() + 1) / 2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (controlButtons[1] != null)
        {
            try
            {
                controlButtons[1].setState(musicApp.mediaService.getShuffleSetting());
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        if (controlButtons[2] != null)
        {
            controlButtons[2].setState(musicApp.getLyricsState());
        }
        if (buttons[5] != null)
        {
            try {
                buttons[5].setState(musicApp.mediaService.getRepeatSetting());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (buttons[4] != null)
        {
            try
            {
                buttons[4].setState(musicApp.mediaService.getShuffleSetting());
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        String temp = "";
        try {
            temp = musicApp.mediaService.getCurrentItem().title;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // lastTitle is stored before the metadata reload so a later refreshMetaIfChanged tick does
        // not reload the same item again.
        lastTitle = temp;
        loadMetaData();
        updateMetaData();

        // Reset the state of albums flipper.
        if (albumFlipper != null) {
            switch(albumState) {
                case 0:
                    albumFlipper.showNext();
                    albumState = 1;
                    break;
                case 1:
                    albumFlipper.showPrevious();
                    albumState = 0;
                    break;
                case 2:
                    albumState = 0;
                    break;
            }
        }

        int status = 0;
        try {
            status = musicApp.mediaService.getPlayerState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // A state that differs from the one last handled is reported through helper.sendStatus
        // with the old and new values; an unchanged state has its handler run directly, since the
        // new views still need their setup. State 2 has no handler.
        if (status != playStatus) {
            helper.sendStatus(playStatus, status, 0, 0);
        }
        else {
            // Invoke state change callback to setup UI properly.
            switch (playStatus) {
                case 0:
                    onClosedState();
                    break;
                case 1:
                    onOpeningState();
                    break;
                case 3:
                    onPlayingState();
                    break;
                case 4:
                    onPausedState();
                    break;
            }
        }
    }

    /**
     * Sets up the UI for the playing state: dismisses a pending progress dialog, shows the pause
     * icon, shows the lyrics view that matches the track's lyrics, writes the time label and
     * re-enables the seek bar.
     */
    private void onPlayingState()
    {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (buttons[0] != null) {
            int num = 0;
            try {
                num = musicApp.mediaService.getMusicCount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // bindViews maps button state 0 and 2 to the play icon and 1 and 3 to the pause icon;
            // for modes 0 to 3 an empty library gives state 1 instead of 3, so the button still
            // shows pause while using the other state value.
            if (AppConfig.mode == 0 || AppConfig.mode == 1
                    || AppConfig.mode == 2 || AppConfig.mode == 3) {
                if (num == 0) {
                    buttons[0].setState(1);
                } else {
                    buttons[0].setState(3);
                }
            } else {
                buttons[0].setState(3);
            }
        }

        if (musicApp.getLyricsState() == 1)
        {
            if (((AppConfig.mode == 2) || (AppConfig.mode == 0) || (MediaState.isVideoMode()))
                    && (!GSiDataSource.IsMovie()))
            {
                // Bit 8 of the lyrics status selects the karaoke panel; without it the static list
                // is used.
                boolean haveLyric = (GSiDataSource.getLyricsStatus() & 8) == 8;
                if (false == haveLyric)
                {
                    setKaraokeVisible(false);
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                    {
                        // In landscape the controller is hidden so the static lyrics get the whole
                        // screen.
                        setControllerVisible(false);
                    }
                    // With no lyric lines the list gets a single no-lyric-information row; the
                    // flipper is not moved in this case.
                    if (lyricsLines == null)
                    {
                        List<String> fileList = Arrays.asList(getResources().getString(R.string.TK_NO_LYRIC_INFORMATION_FMW));
                        Context context = getApplicationContext();
                        FileListAdapter listAdapter = new FileListAdapter(context, fileList, null, 3, R.layout.static_lyrics_list_row);
                        lyricsList.setCacheColorHint(0);
                        lyricsList.setAdapter(listAdapter);
                        lyricsList.requestLayout();
                    }
                    else
                    {
                        showFlipper(true, false);
                        musicApp.setLyricsState(1);
                    }
                }
                else
                {
                    showFlipper(true, false);
                    karaokeView.setHolderType(0);
                    setKaraokeVisible(true);
                }
            }
        }

        if (videoInfoText != null)
        {
            try {
                positionMs = musicApp.mediaService.getCurrentPosition();
                durationMs = musicApp.mediaService.getTrackDuration();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Minutes are not wrapped at an hour here: 754000 ms gives "12:34" and 3725000 ms
            // gives "62:05".
            videoInfoText.setText(String.format("%02d:%02d",
                                                positionMs / 1000 / 60,
                                                (positionMs / 1000) % 60));
        }
        if (progressBar != null)
        {
            boolean seekable = false;
            try {
                seekable = musicApp.mediaService.isSeekable();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Restores the key step saved when the bar was disabled, and enables the bar only for
            // seekable media, so arrow keys move a non-seekable bar by nothing.
            progressBar.setKeyProgressIncrement(keyIncrement);
            progressBar.setEnabled(seekable);
            userSeeking = false;
            suppressProgress = false;
            if (GSiDataSource.IsMovie() && GSiDataSource.IsMovie() && karaokeView != null)
            {
                try {
                    Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                    // The larger display side is always passed as the surface width: an 480 by 800
                    // portrait display passes 800 and 480, the same as in landscape.
                    if (defaultDisplay.getHeight() > defaultDisplay.getWidth())
                    {
                        karaokeView.setSurfaceSize(musicApp.mediaService.getVideoWidth(), musicApp.mediaService.getVideoHeight(), defaultDisplay.getHeight(), defaultDisplay.getWidth());
                    }
                    else
                    {
                        karaokeView.setSurfaceSize(musicApp.mediaService.getVideoWidth(), musicApp.mediaService.getVideoHeight(), defaultDisplay.getWidth(), defaultDisplay.getHeight());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Puts the UI in the closed state: dismisses the progress dialog, returns to the album side
     * when lyrics are off, shows the play icon and zeroes time, bar and percent.
     */
    private void onClosedState()
    {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        int num = 0;
        try {
            num = musicApp.mediaService.getMusicCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (musicApp.getLyricsState() == 0) {
            setKaraokeVisible(false);
            // The karaoke case flips back without animation, the static-lyrics case with a slide.
            if (((AppConfig.mode == 2) || (AppConfig.mode == 0))
                    && ((GSiDataSource.getLyricsStatus() & 8) == 8)) {
                showFlipper(false, false);
            } else {
                showFlipper(false, true);
            }
            if (buttons[6] != null) {
                buttons[6].setState(0);
            }
        }
        if (buttons[0] != null)
        {
            if (AppConfig.mode == 0
                    || AppConfig.mode == 1
                    || AppConfig.mode == 2
                    || AppConfig.mode == 3) {
                if (num == 0) {
                    buttons[0].setState(0);
                } else {
                    buttons[0].setState(2);
                }
            } else {
                buttons[0].setState(2);
            }
        }
        // Both times are cleared so a later paused-state percent or time label does not reuse
        // values from the closed track.
        positionMs = durationMs = 0;
        if (videoInfoText != null) {
            videoInfoText.setText("");
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            // The step is saved and zeroed while disabled so keys cannot move the bar;
            // onPlayingState and onPausedState put it back.
            keyIncrement = progressBar.getKeyProgressIncrement();
            progressBar.setKeyProgressIncrement(0);
            progressBar.setEnabled(false);
        }
        progressPercent = 0;
    }

    /**
     * Handles the opening state. A requested play resets the lyrics button and the seek bar is
     * zeroed and disabled until playback starts. A movie in video mode switches to the landscape
     * layout with lyrics state 1 before any frames are shown.
     */
    private void onOpeningState() {
        try {
            if (buttons[6] != null) {
                if (true == musicApp.mediaService.isPlayRequested()) {
                    buttons[6].setState(0);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (progressBar != null) {
            keyIncrement = progressBar.getKeyProgressIncrement();
            progressBar.setKeyProgressIncrement(0);
            progressBar.setProgress(0);
            progressBar.setEnabled(false);
        }

        if (MediaState.isVideoMode() && GSiDataSource.IsMovie()) {
            try {
                if (musicApp.mediaService.isPlayRequested()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // Switch to landscape version.
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                    try {
                        musicApp.mediaService.setOrientation(orientation);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Only bindViews follows here, with no refreshViews, so metadata and button
                    // states are left to the later state callbacks.
                    setContentView(R.layout.main_screen_land);
                    // Sync the state.
                    musicApp.setLyricsState(1);
                    // Need re-bind the views.
                    bindViews();
                }
            }
            catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // For karaoke-capable tracks with lyrics on, the screen goes back to portrait first,
            // since the karaoke panel is shown in the portrait layout here.
            if (((AppConfig.mode == 2) || (AppConfig.mode == 0))
                    && (GSiDataSource.getLyricsStatus() & 8) == 8) {
                if (musicApp.getLyricsState() == 1) {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        switchToPortrait();
                    }
                    setKaraokeVisible(true);
                }
            } else {
                if (musicApp.getLyricsState() == 1) {
                    if (lyricsLines != null)
                    {
                        setKaraokeVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Handles the paused state: the play icon, the same lyrics view choice as onPlayingState, a
     * "position / duration" label and the bar set to the current percent. Example: 90000 of 240000
     * ms gives "1:30 / 4:00" and (90000 * 100) / 240000 = 37 after integer division.
     */
    private void onPausedState() {
        if (buttons[0] != null)
        {
            int num = 0;
            try {
                num = musicApp.mediaService.getMusicCount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (AppConfig.mode == 0 || AppConfig.mode == 1
                    || AppConfig.mode == 2 || AppConfig.mode == 3) {
                if (num == 0) {
                    buttons[0].setState(0);
                } else {
                    buttons[0].setState(2);
                }

            } else {
                buttons[0].setState(2);
            }
        }
        if (musicApp.getLyricsState() == 1)
        {
            if (((AppConfig.mode == 2) || (AppConfig.mode == 0) || (MediaState.isVideoMode()))
                    && (!GSiDataSource.IsMovie()))
            {
                boolean haveLyric = (GSiDataSource.getLyricsStatus() & 8) == 8;
                if (false == haveLyric)
                {
                    setKaraokeVisible(false);
                    // If no lyrics text exists for the current song.
                    if (lyricsLines == null)
                    {
                        List<String> fileList = Arrays.asList(getResources().getString(R.string.TK_NO_LYRIC_INFORMATION_FMW));
                        Context context = getApplicationContext();
                        FileListAdapter listAdapter = new FileListAdapter(context, fileList, null, 3, R.layout.static_lyrics_list_row);
                        lyricsList.setCacheColorHint(0);
                        lyricsList.setAdapter(listAdapter);
                        lyricsList.requestLayout();
                    }
                    // Static lyrics.
                    else
                    {
                        showFlipper(true, false);
                        musicApp.setLyricsState(1);
                    }
                }
                else
                {
                    karaokeView.setHolderType(0);
                    showFlipper(true, false);
                    setKaraokeVisible(true);
                }
            }
        }

        if (videoInfoText != null)
        {
            try {
                positionMs = musicApp.mediaService.getCurrentPosition();
                durationMs = musicApp.mediaService.getTrackDuration();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            videoInfoText.setText(formatTime(positionMs) + " / " + formatTime(durationMs));
        }
        int percentage = 0;
        // A zero duration leaves the percent at 0 and avoids dividing by zero.
        if (0 < durationMs) {
            percentage = (int) ((positionMs * 100) / durationMs);
        }
        if (progressBar != null) {
            boolean seekable = false;
            try {
                seekable = musicApp.mediaService.isSeekable();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // progressPercent is updated together with the bar so the next updateProgress tick
            // compares against the value actually shown.
            progressPercent = percentage;
            progressBar.setProgress(progressPercent);
            progressBar.setKeyProgressIncrement(keyIncrement);
            progressBar.setEnabled(seekable);
            userSeeking = false;
            suppressProgress = false;
        }
    }

    /**
     * Switches between album and lyrics. It acts only while playing (3) or paused (4); in any
     * other state the call does nothing. Karaoke tracks (mode 0 or 2 with bit 8) flip without
     * animation and show or hide the panel; other tracks slide to the static list only when lyric
     * lines exist. buttons[6] is used without a null check, so the current layout must contain the
     * lyrics button.
     */
    private void toggleLyricsMode()
    {
        if ((playStatus == 3)
                || (playStatus == 4) )
        {
            if (((AppConfig.mode == 2) || (AppConfig.mode == 0))
                    && ((GSiDataSource.getLyricsStatus() & 8) == 8))
            {
                if (musicApp.getLyricsState() == 0)
                {
                    showFlipper(true, false);
                    karaokeView.setHolderType(0);
                    setKaraokeVisible(true);
                    musicApp.setLyricsState(1);
                    buttons[6].setState(1);
                }
                else
                {
                    setKaraokeVisible(false);
                    showFlipper(false, false);
                    musicApp.setLyricsState(0);
                    buttons[6].setState(0);
                }
            }
            else
            {
                // Test current status of showing state.
                int sync = musicApp.getLyricsState();
                // The karaoke panel is hidden first in the static branch, so turning lyrics on
                // with no lines leaves the album showing and the state at 0.
                setKaraokeVisible(false);
                if (sync == 0)
                {
                    if (lyricsLines != null)
                    {
                        showFlipper(true, true);
                        musicApp.setLyricsState(1);
                        buttons[6].setState(1);
                    }
                }
                else
                {
                    // Show album picture.
                    showFlipper(false, true);
                    musicApp.setLyricsState(0);
                    buttons[6].setState(0);
                }
            }
        }
    }

    /**
     * Looks up all views of the current layout and attaches the listeners created in onCreate, so
     * onCreate must create those listeners first. It resets albumState to 2 and flipperShown to
     * false and reloads the animations, then shows the lyrics page or karaoke panel that matches
     * the stored lyrics state and orientation. The last part maps each stateful button's state
     * values to drawables.
     */
    private void bindViews()
    {
        // Bind view and listener for play control buttons.
        buttons = new CustomImageButton[7];
        for (int i = 0; i < 7; i++)
        {
            // Index i pairs ButtonIds.ids[i] with buttonClickListeners[i]: 0 play, 1 previous, 2
            // next, 3 playlist, 4 shuffle, 5 repeat, 6 lyrics.
            buttons[i] = (CustomImageButton) findViewById(ButtonIds.ids[i]);
            if ((i <= 7) && (buttons[i] != null)) {
                buttons[i].setOnClickListener(buttonClickListeners[i]);
            }
        }
        albumOne = (GSiAlbumView) findViewById(R.id.AlbumPic_1);
        if (albumOne != null)
        {
            albumOne.loadCover();
        }
        albumTwo = (GSiAlbumView) findViewById(R.id.AlbumPic_2);
        if (albumTwo != null)
        {
            albumTwo.loadCover();
        }
        albumArea = (RelativeLayout) findViewById(R.id.RelativeLayout_AlbumArea);
        if (albumArea != null)
        {
            albumArea.setOnTouchListener(albumTouchListener);
        }
        progressBar = (SeekBar) findViewById(R.id.SeekBar01);
        if (progressBar != null)
        {
            progressBar.setOnSeekBarChangeListener(seekBarListener);
            progressBar.setOnKeyListener(seekKeyListener);
            // A max of 100 makes bar progress a percent, the unit used by seekTarget and
            // progressPercent.
            progressBar.setMax(100);
            // The bar starts disabled with a zero key step until a playing or paused state enables
            // it.
            keyIncrement = progressBar.getKeyProgressIncrement();
            progressBar.setKeyProgressIncrement(0);
            progressBar.setEnabled(false);
        }
        videoInfoText = (TextView) findViewById(R.id.TextView_VideoInfo);

        lyricsList = (ListView) findViewById(R.id.ListContent);
        // lyricsList, karaokeView and, in landscape, controllerRoot are used without null checks,
        // so every layout loaded here must contain them.
        lyricsList.setOnTouchListener(listTouchListener);
        // Init the album flipper.
        albumFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper_AlbumPic);
        albumState = 2;
        // Init the main flipper.
        mainFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper);
        flipperShown = false;
        slideInRight = AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.slidein_right_to_left);
        slideOutRight = AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.slideout_right_to_left);
        slideInLeft = AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.slidein_left_to_right);
        slideOutLeft = AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.slideout_left_to_right);

        controllerRoot = (RelativeLayout) findViewById(R.id.CustomMediaControllerRoot);
        playAreaShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.playarea_show);
        playAreaHide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.playarea_hide);
        if (controllerRoot != null)
        {
            controllerRoot.setOnTouchListener(controllerTouchListener);
        }
        secondaryControlRoot = (RelativeLayout) findViewById(R.id.SecondaryControlRoot);
        if (secondaryControlRoot != null)
        {
            secondaryControlRoot.setOnTouchListener(secondaryTouchListener);
        }
        karaokeView = (KaraokeLyricsView) findViewById(R.id.KaraokePanel);
        karaokeContainer = findViewById(R.id.KaraokeContainer);
        // Hide the karaoke panel by default.
        setKaraokeVisible(false);
        // The karaoke view reads lyrics timing directly from the media service object.
        karaokeView.lyricsService = musicApp.mediaService;
        if (Configuration.ORIENTATION_PORTRAIT == orientation)
        {
            // Show lyrics after returning to portrait.
            if (musicApp.getLyricsState() == 1)
            {
                showFlipper(true, false);
            }
        }
        else if (Configuration.ORIENTATION_LANDSCAPE == orientation
                && (((AppConfig.mode == 2) || (AppConfig.mode == 0)) || (MediaState.isVideoMode()))
                && (musicApp.getLyricsState() == 1))
        {
            // Hide player controller.
            controllerRoot.startAnimation(playAreaHide);
            controllerRoot.setVisibility(View.GONE);

            boolean haveLyric = (GSiDataSource.getLyricsStatus() & 0x8) == 0x8;
            if (!haveLyric && !GSiDataSource.IsMovie())
            {
                setKaraokeVisible(true);
            }
            else
            {
                if (GSiDataSource.IsMovie())
                {
                    // Movies use holder type 3 for the panel, while the playing and paused
                    // handlers use type 0 for karaoke lyrics.
                    karaokeView.setHolderType(3);
                }
                setKaraokeVisible(true);
                if (karaokeView != null)
                {
                    karaokeView.setOnClickListener(karaokeClickListener);
                }
            }
        }

        // Conditions 0 and 2 map to the play icon and 1 and 3 to the pause icon, matching the
        // states set by the player state handlers.
        int[] bitmapResArrays = {
                R.drawable.playbutton_selector, R.drawable.pausebutton_selector
                , R.drawable.playbutton_selector, R.drawable.pausebutton_selector
        };
        int[] conditionArrays = {
                0, 1
                , 2, 3
        };
        if (buttons[0] != null)
        {
            buttons[0].setStateResources(bitmapResArrays, conditionArrays);
        }
        // Repeat button states 0 to 3 map to the four loop icons, in the order of the service's
        // repeat setting value.
        bitmapResArrays = new int[]{
                R.drawable.loop_all_selector, R.drawable.loop_off_selector
                , R.drawable.loop_one_selector, R.drawable.loop_list_selector
        };
        conditionArrays = new int[]{
                0, 1
                , 2, 3
        };
        if (buttons[5] != null)
        {
            buttons[5].setStateResources(bitmapResArrays, conditionArrays);
        }
        bitmapResArrays = new int[]{
                R.drawable.randomoff_selector, R.drawable.randomon_selector
        };
        conditionArrays = new int[]{
                0, 1
        };
        if (buttons[4] != null)
        {
            buttons[4].setStateResources(bitmapResArrays, conditionArrays);
        }
        // Both lyrics states use the same selector drawable, so the icon does not change with
        // state 0 or 1.
        bitmapResArrays = new int[]{
                R.drawable.lyricsbutton_selector, R.drawable.lyricsbutton_selector
        };
        conditionArrays = new int[]{
                0, 1
        };
        if (buttons[6] != null)
        {
            buttons[6].setStateResources(bitmapResArrays, conditionArrays);
        }
    }

    /**
     * Reads the current track index and caches it in playingIndex; a failed remote call stores and
     * returns -1.
     */
    private int fetchPlayingIndex()
    {
        try {
            playingIndex = musicApp.mediaService.getTrackIndex();
        } catch (RemoteException e) {
            playingIndex = -1;
        }

        return playingIndex;
    }

    /**
     * Opens the playlist screen on the current track. The index extra is added only for an index
     * of 0 or more, and the result of request 2 is handled in onActivityResult, where result 1
     * shuts the player down.
     */
    private void openPlaylist()
    {
        Intent intent = new Intent();
        if(fetchPlayingIndex() >= 0){
            intent.putExtra("playingindex",playingIndex);
        }

        // SINGLE_TOP with CLEAR_TOP reuses an existing playlist screen and removes activities
        // above it instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CMD", 0);
        intent.setClass(this, Grid2.class);
        startActivityForResult(intent, 2);
    }

	@Override
    public final Context getHostContext() {
	    // The activity is its own host context.
	    return this;
    }

	/**
	 * Formats milliseconds as m:ss, or h:mm:ss from one hour on. Example: 3725000 ms is 3725 s,
	 * giving 1 hour, 3725 / 60 % 60 = 2 minutes and 5 seconds, so "1:02:05"; 125000 ms gives
	 * "2:05".
	 */
	public final String formatTime(long time) {
    	long seconds = time / 1000;
    	long seconds1 = seconds % 60;
    	long minutes = seconds / 60 % 60;
    	long hours = seconds / 3600;
    	timeBuilder.setLength(0);
    	return (hours > 0) ? String.format("%d:%02d:%02d", hours, minutes, seconds1)
                : String.format("%d:%02d", minutes, seconds1);
    }

	/**
	 * Applies a requested orientation. Landscape is taken only while playing or paused with lyrics
	 * on and a bound service, and then goes through the same swap, re-bind and refresh as
	 * switchToPortrait; otherwise the request is ignored. Portrait is refused while a movie plays
	 * in video mode.
	 */
	public final void switchOrientation(int orientation) {
		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
		    if (((playStatus == 3) || (playStatus == 4))
		            && (musicApp.getLyricsState() == 1) && (musicApp.mediaService != null))
		    {
			    try {
				    musicApp.mediaService.updateSurfaceSize();
			    } catch (RemoteException e) {
				    e.printStackTrace();
			    }
			    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			    setContentView(R.layout.main_screen_land);
			    this.orientation = orientation;
			    try {
				    musicApp.mediaService.setOrientation(this.orientation);
			    } catch (RemoteException e1) {
				    e1.printStackTrace();
			    }
			    // Need re-bind the views.
			    bindViews();
		    	// Refresh the view according to current state.
		    	refreshViews();
		    }
		}
		else {
			// In movie mode the current orientation is kept.
			if (!MediaState.isVideoMode() || !GSiDataSource.IsMovie())
			{
				switchToPortrait();
			}
		}
	}

    /**
     * Receives player state changes and errors. The state handler runs before playStatus is
     * updated, so during the handler playStatus still holds the previous state. A non-zero error
     * clears all metadata, and only if a play was requested does it show a message: -202 is
     * ignored, -205 shows the unsupported-format text, -204 the file-not-found text, other errors
     * below 1000 the unauthorized text and the rest file-not-found.
     */
    public final void onStatusChanged(int newState, int error, int errorType)
    {
		switch (newState) {
        case 0:
            Log.d("KaraokeSurface", "EStateClosed");
            onClosedState();
            break;
        case 1:
            Log.d("KaraokeSurface", "EStateOpening");
            onOpeningState();
            break;
        case 2:
            Log.d("KaraokeSurface", "EStatePrepared");
            break;
        case 3:
            Log.d("KaraokeSurface", "EStatePlaying");
            onPlayingState();
            break;
        case 4:
            Log.d("KaraokeSurface", "EStatePaused");
            onPausedState();
            break;
		}
		playStatus = newState;
		Log.d("Corwin", "status = " + String.valueOf(newState));

		if (error != 0)
		{
			Log.d("Corwin", "receive error");
			// Reset all the values.
			title = "";
			album = "";
			artist = "";
			genre = "";
			cover = null;
			lyricsLines = null;
			lyricTimes = null;

			boolean needShow = false;
			try {
				needShow = musicApp.mediaService.isPlayRequested();
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			if (needShow)
			{
				Log.d("Corwin", "play command issued");
				switch (error)
				{
				case -202:
					break;
				default:
					Log.d("Corwin", "handle error");
					// A movie in video mode is stopped and its play request cleared before
					// switchToPortrait, since switchOrientation refuses portrait while a movie
					// plays in video mode.
					if (MediaState.isVideoMode() && GSiDataSource.IsMovie())
					{
						// Leave MOVIE mode first!
						musicApp.setLyricsState(0);
						try {
							musicApp.mediaService.stopPlayback();
							musicApp.mediaService.clearPlayRequest();
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					switchToPortrait();
					// An errorType of -256 shows a plain not-found message and stops playback; any
					// other type offers a retry whose answer comes back in onDialogClick.
					boolean notFound = errorType == -256;
					int resId;
					switch (error)
					{
					case -205:
						resId = R.string.TK_MUSIC_FORMAT_NOT_SUPPORT_PPI;
						break;
					case -204:
						resId = R.string.TK_MUSIC_FILE_NOT_FOUND_PPI;
						break;
					default:
						if (error < 1000)
						{
							resId = R.string.TK_MUSIC_UNAUTHORIZED_PPI;
						}
						else
						{
							resId = R.string.TK_MUSIC_FILE_NOT_FOUND_PPI;
						}
						break;
					}
					if (!notFound)
					{
						DialogUtil.showRetryPrompt(resId, this, new DialogClickListener(this));
					}
					else
					{
						DialogUtil.showNotFoundError(resId, this);
						try {
							musicApp.mediaService.stopPlayback();
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Handles the retry dialog answer when DialogUtil's dialog state is 2; other states are
	 * ignored. A null dialog counts as a positive answer. Retrying asks the service to recover and
	 * returns to the album only if no play is still requested; declining returns to the album,
	 * turns lyrics off and tells the service not to retry.
	 */
	public final void onDialogClick(DialogInterface dialog, int which) {
		switch (DialogUtil.getDialogState()) {
        case 2:
            // Response the retry dialog.
            boolean shouldContinue = (dialog == null) ? true
                    : (DialogInterface.BUTTON_POSITIVE == which ? true : false);
            if (shouldContinue)
            {
                try
                {
                    musicApp.mediaService.recoverFromError(true);
                    if (!musicApp.mediaService.isPlayRequested())
                    {
                        showFlipper(false, false);
                        musicApp.setLyricsState(0);
                    }
                }
                catch (RemoteException e1)
                {
                    e1.printStackTrace();
                }
            }
            else
            {
                showFlipper(false, false);
                musicApp.setLyricsState(0);

                try
                {
                    musicApp.mediaService.recoverFromError(false);
                }
                catch (RemoteException e1)
                {
                    e1.printStackTrace();
                }
            }
            break;
        default:
            break;
		}
	}

    /**
     * Shows or hides the controller and the secondary controls. It only acts on a real change: a
     * VISIBLE controller can only be hidden and a GONE one only shown, and an INVISIBLE controller
     * is left alone.
     */
    public final void setControllerVisible(boolean visible)
    {
        switch (controllerRoot.getVisibility())
        {
        case View.VISIBLE:
            if (!visible)
            {
                controllerRoot.setEnabled(false);
                controllerRoot.setVisibility(View.GONE);

                if (secondaryControlRoot != null) {
                    secondaryControlRoot.setEnabled(false);
                    secondaryControlRoot.setVisibility(View.GONE);
                }

                // Focus moves to the title of the album view in front (albumOne for states 0 and
                // 2, albumTwo for 1), so key input still has a target once the controls are gone.
                if (albumOne != null && albumTwo != null) {
                    switch(albumState) {
                    case 0:
                        albumOne.titleText.requestFocus();
                        break;
                    case 1:
                        albumTwo.titleText.requestFocus();
                        break;
                    case 2:
                        albumOne.titleText.requestFocus();
                        break;
                    }
                }
            }
            break;
        case View.GONE:
            if (visible)
            {
                controllerRoot.setVisibility(View.VISIBLE);
                controllerRoot.setEnabled(true);

                if (secondaryControlRoot != null) {
                    secondaryControlRoot.setVisibility(View.VISIBLE);
                    secondaryControlRoot.setEnabled(true);
                }
            }
            break;
        }
    }

	@Override
	protected final void initHelper() {
    	// Creates the callback object stored in helper, which refreshViews and onResume use to
    	// report state changes and post messages.
    	helper = new PlaybackCallback(this);
	}

	/**
	 * Periodic progress tick from the service. It first finishes any pending seek, then updates
	 * the time label and bar, scrolls and highlights the current lyric line and finally restarts
	 * the service's progress timer. The early returns in the seek handling skip that restart.
	 */
	public final void updateProgress(long newPositionMs)
    {
		// Source type 1 cannot seek past the buffered part, shown as the bar's secondary progress.
		// Example with a 200000 ms track: target 40 with 30 buffered keeps the seek pending, moves
		// the bar to 30 and seeks to 60000 ms; each tick repeats this until the position lands
		// within 2000 ms of the 80000 ms target.
		if (AppConfig.sourceType == 1)
		{
			if (seekPending)
			{
				// The seek target can not go past the buffered part.
				int endingPercent = progressBar.getSecondaryProgress();
				if (seekTarget > endingPercent)
				{
					userSeeking = true;
					seekPending = true;
					// Sync the bar with the buffered position.
					progressBar.setProgress(endingPercent);
				}
				else
				{
					userSeeking = true;
					seekPending = false;
					endingPercent = seekTarget;
				}
				// seekTarget is the requested seek position in percent. Example: 40
				// percent of a 200000 ms track gives 80000 ms. The int cast applies to the product
				// before the division by 100.
				int seekPositionMs = (int) ((float) seekTarget * durationMs) / 100;
				// Within 2000 ms on either side the seek counts as done: the pending flag is
				// cleared and the waiting dialog is closed.
				if ((seekPositionMs - newPositionMs <= 2000)
                        && (newPositionMs - seekPositionMs <= 2000))
				{
					if (seekPending)
					{
						seekPending = false;
					}
					// Remove the progress dialog when the seek succeeded.
					if ((!seekPending) && (progressDialog != null))
					{
						progressDialog.dismiss();
						progressDialog = null;
					}
					return;
				}
				try {
					musicApp.mediaService.startSeek((int) ((float) endingPercent * durationMs / 100.0F));
				} catch (RemoteException e) {
					e.printStackTrace();
					userSeeking = false;
					seekPending = false;
				}
				// This tick only issues the seek and never updates the time text or the bar. The
				// pending flag stays set only for a target past the buffered end.
				return;
			}
			// With no seek pending, a dialog left from an earlier seek is closed here.
			if (progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		else
		{
			// Other sources seek straight to the target. A position more than 2000 ms away issues
			// the seek once and clears the flag, and a position already close just clears it.
			int seekPositionMs = (int) ((float) seekTarget * durationMs) / 100;
			if (seekPending
                    && ((seekPositionMs - newPositionMs > 2000)
                    || (newPositionMs - seekPositionMs > 2000)))
			{
				try {
					musicApp.mediaService.startSeek((int) ((float) seekTarget * durationMs / 100.0F));
				} catch (RemoteException e) {
					e.printStackTrace();
					userSeeking = false;
					seekPending = false;
				}
				seekPending = false;
				return;
			}
			if (seekPending) {
				seekPending = false;
			}
		}

		userSeeking = false;
		if (videoInfoText != null)
		{
			if (newPositionMs != positionMs) {
				positionMs = newPositionMs;
				videoInfoText.setText(formatTime(positionMs) + " / "
						+ formatTime(durationMs));
			}
		}
		// Example: 50000 of 200000 ms gives 100 * 50000 / 200000 = 25; a zero duration gives 0.
		int newPercent = durationMs > 0 ? (int) (100 * newPositionMs / durationMs) : 0;
		if ((progressBar != null)
                && (newPercent != progressPercent)
                && !userSeeking && !suppressProgress)
		{
			progressPercent = newPercent;
			progressBar.setProgress(progressPercent);
		}

		// Static lyrics while progressing.
		if (lyricsList != null && lyricTimes != null) {
			// Integer division drops the milliseconds first, so 12900 ms counts as 12 seconds.
			double seconds = newPositionMs / 1000;
			// Find the line being sung; the last line if none matches.
			int index;
			// Stops at the first line whose time range holds the position; with times 0, 10 and 25
			// and 12 seconds, index is 1. When no range matches, the loop ends at the last index,
			// and an empty time array gives 0.
			for (index = 0; index < lyricTimes.length - 1
					&& !((lyricTimes[index] <= seconds) && (seconds < lyricTimes[index + 1])); index++)
			{
			}
			visibleCount = lyricsList.getLastVisiblePosition() - lyricsList
                    .getFirstVisiblePosition();
			// Scrolls so the sung line sits about mid-list: with 8 rows visible and index 10 the
			// list starts at row 6, and the max keeps it from going below 0.
			lyricsList.setSelection(Math.max(index - visibleCount / 2, 0));
			FileListAdapter listAdapter = (FileListAdapter)lyricsList.getAdapter();
			// The adapter reads selected to highlight the row, and invalidating the data set makes
			// the list redraw it.
			listAdapter.selected = index;
			listAdapter.notifyDataSetInvalidated();
		}
		try {
			musicApp.mediaService.resumeProgressTimer();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads metadata only when the current item's title differs from lastTitle, ignoring case,
	 * and then flips the album views by albumState. A failed title read compares the empty string
	 * instead.
	 */
	public final void refreshMetaIfChanged() {
		String temp = "";
		try {
			temp = musicApp.mediaService.getCurrentItem().title;
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
		if (temp.compareToIgnoreCase(lastTitle) != 0) {
			lastTitle = temp;

			loadMetaData();
			updateMetaData();
			// With albumState 0 the metadata went into albumTwo, so showNext brings it in; with 1
			// it went into albumOne and showPrevious brings it back; 2 becomes 0 without a flip
			// because albumOne is already in front.
			Log.d("Elmar", "iAlbumAreaState = " + albumState);
			if (albumFlipper != null) {
				switch (albumState) {
				case 0:
					albumFlipper.showNext();
					albumState = 1;
					break;
				case 1:
					albumFlipper.showPrevious();
					albumState = 0;
					break;
				case 2:
					albumState = 0;
					break;
				}
			}
		}
	}

	/**
	 * Returns the screen to the album view in portrait: a movie in video mode turns lyrics off and
	 * goes to portrait, a landscape screen goes to portrait, and a portrait screen with lyrics on
	 * flips back to the album with lyrics turned off.
	 */
	public final void syncState() {
		setKaraokeVisible(false);

		int sync = musicApp.getLyricsState();

		if (MediaState.isVideoMode() && GSiDataSource.IsMovie())
		{
			setKaraokeVisible(false);
			// Sync the state.
			musicApp.setLyricsState(0);
			switchToPortrait();
		}
		else if (((AppConfig.mode == 2) || (AppConfig.mode == 0))
                && ((GSiDataSource.getLyricsStatus() & 8) == 8))
		{
			if (orientation != Configuration.ORIENTATION_PORTRAIT)
			{
				// In this branch the lyrics state is left on when leaving landscape, so the
				// re-bind in switchToPortrait shows the lyrics page again.
				switchToPortrait();
			}
			else if (sync != 0)
			{
				// Show album image.
				showFlipper(false, false);
				musicApp.setLyricsState(0);
			}
		}
		else if (orientation != Configuration.ORIENTATION_PORTRAIT)
		{
			switchToPortrait();
		}
		else if (sync != 0)
		{
			showFlipper(false, true);
			musicApp.setLyricsState(0);
		}
    }

	/**
	 * Results from the main menu (request 1) and the playlist (request 2); a result code of 1 from
	 * either shuts the player down: the karaoke panel is hidden, the service is unbound and
	 * stopped and the activity finishes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1)
		{
			if (resultCode == 1)
			{
				// If there is a karaoke panel shown, dismiss it first.
				if (karaokeView != null)
				{
					if (karaokeView.getVisibility() != View.GONE)
					{
						setKaraokeVisible(false);
					}
				}
				// The initialized flag and lyrics state are cleared before the service is unbound
				// and stopped, so a later start begins from a fresh state.
				musicApp.initialized = false;
				musicApp.setLyricsState(0);
				musicApp.unbindMediaService();
				musicApp.stopMediaService();
				finish();
			}
		}
		else if (requestCode == 2 && resultCode == 1)
		{
            musicApp.initialized = false;
            musicApp.setLyricsState(0);
			musicApp.unbindMediaService();
			musicApp.stopMediaService();
            finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The locale is applied again before the base class handles the new configuration, so
		// resources reloaded by it use that locale.
		musicApp.applyLocale();
        super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Need to set the orientation before setContentView().
		orientation = getResources().getConfiguration().orientation;

        try {
            // The service gets the orientation before any layout is loaded.
            musicApp.mediaService.setOrientation(orientation);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		if ((Configuration.ORIENTATION_LANDSCAPE == orientation)
                && ((playStatus == 3) || (playStatus == 4))
                && ((AppConfig.mode == 2) || (AppConfig.mode == 0))
                && ((GSiDataSource.getLyricsStatus() & 0x8) == 0x8)
                && (musicApp.getLyricsState() != 0))
		{
			setContentView(R.layout.main_screen_land);
		}
		else
		{
			setContentView(R.layout.main_screen);
		}

		timeBuilder = new StringBuilder();
        // All listeners must exist before bindViews, which attaches them to the views it finds;
        // index i of the click listener array serves button i.
        buttonClickListeners = new View.OnClickListener[7];
        buttonClickListeners[0] = new PlayButtonClickListener(this);
        buttonClickListeners[1] = new PreviousTrackClickListener(this);
        buttonClickListeners[2] = new NextTrackClickListener(this);
        buttonClickListeners[3] = new PlaylistClickListener(this);
        buttonClickListeners[4] = new ShuffleButtonClickListener(this);
        buttonClickListeners[5] = new RepeatButtonClickListener(this);
        buttonClickListeners[6] = new LyricsClickListener(this);
        seekBarListener = new ProgressSeekBarListener(this);
        seekKeyListener = new SeekKeyListener(this);
        karaokeClickListener = new ControlsToggleClickListener(this);
        albumTouchListener = new TrackSwipeListener(this);
        controllerTouchListener = new ConsumeTouchListener(this);
        secondaryTouchListener = new BlockTouchListener(this);
        listTouchListener = new TapToggleTouchListener(this);

		bindViews();

        // A launch with extras plays the track given by CMD at once; a movie in video mode then
        // switches to the landscape layout with lyrics on and re-binds the views.
        Bundle extras = getIntent().getExtras();
		if (extras != null)
        {
			try {
				musicApp.mediaService.playTrackAt(extras.getInt("CMD"));
				if (MediaState.isVideoMode() && GSiDataSource.IsMovie())
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					// Switch to landscape version.
					orientation = Configuration.ORIENTATION_LANDSCAPE;
					try {
						musicApp.mediaService.setOrientation(orientation);
						playStatus = musicApp.mediaService.getPlayerState();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					setContentView(R.layout.main_screen_land);
					// Sync the state.
					musicApp.setLyricsState(1);
					// Need re-bind the views.
					bindViews();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
	}

    @Override
	protected void onDestroy() {
        super.onDestroy();
	}

	/**
	 * Menu opens the main menu. Back, Home and End Call step back one level: they first leave
	 * movie mode, then close the lyrics page (portrait) or go back to portrait (landscape), and
	 * only with lyrics off do they stop the service and finish. Volume keys change the level by
	 * one within 0 to 10.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    boolean consumed = true;
		// Menu opens the main menu (request 1). Keys not handled below go to the base class.
		if (KeyEvent.KEYCODE_MENU == keyCode)
		{
		    startActivityForResult(new Intent(this, GSiMusicMainMenu.class), 1);
		}
		else if (KeyEvent.KEYCODE_BACK == keyCode
                || KeyEvent.KEYCODE_HOME == keyCode
                || KeyEvent.KEYCODE_ENDCALL == keyCode) {
		    try
            {
                // The surface size is refreshed before any layout or mode change that follows.
                musicApp.mediaService.updateSurfaceSize();
            }
		    catch (RemoteException e)
            {
                e.printStackTrace();
            }

            int sync = musicApp.getLyricsState();
			if ((sync != 0) && MediaState.isVideoMode()
                    && GSiDataSource.IsMovie()) {
				// Leave MOVIE mode first!
				musicApp.setLyricsState(0);
				try
                {
	                musicApp.mediaService.stopPlayback();
	                musicApp.mediaService.clearPlayRequest();
                }
				catch (RemoteException e)
                {
	                e.printStackTrace();
                }

				setKaraokeVisible(false);

				switchToPortrait();

			} else {
				if (sync != 0) {
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						// In portrait with lyrics on, the key only closes the lyrics page, through
						// the same toggle as the lyrics button.
						toggleLyricsMode();
					} else {
						// Sync the state.
						musicApp.setLyricsState(0);
						setKaraokeVisible(false);

						switchToPortrait();
					}
				} else {
					// If there is a karaoke panel shown, dismiss it first.
					if (karaokeView != null) {
						if (karaokeView.getVisibility() != View.GONE) {
							setKaraokeVisible(false);
						}
					}
					// Finish current activity.
					musicApp.initialized = false;
					musicApp.setLyricsState(0);
					musicApp.unbindMediaService();
					musicApp.stopMediaService();
					finish();
				}
			}
		}
		else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode)
		{
			try {
				int volume = musicApp.mediaService.getVolumeLevel();
				// Volume is kept between 0 and 10: down stops at 0 and up stops at 10, and
				// setVolume is still called at the limit with the same value.
				if (volume > 0) {
					volume--;
				}
				musicApp.mediaService.setVolume(volume);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode)
		{
			try {
				int volume = musicApp.mediaService.getVolumeLevel();
				if (volume < 10)
				{
					volume++;
				}
				musicApp.mediaService.setVolume(volume);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		else
        {
            consumed = super.onKeyDown(keyCode, event);
        }
		return consumed;
	}

	/**
	 * Handles new intents to the running screen. With errorkey 1 it is the answer to an error
	 * prompt: ErrorResponse true retries through the service, false closes the retry dialog,
	 * returns to the album, opens the playlist and declines recovery. Any other intent plays the
	 * CMD track, as in onCreate.
	 */
	@Override
    protected void onNewIntent(Intent intent)
    {
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			if (extras.getInt("errorkey") == 1) {
			    if (extras.getBoolean("ErrorResponse")) {
					try {
						List type = new ArrayList<>();
						musicApp.mediaService.getPlaylistAndTracks(type);
						// When the repeat setting is 3 and the failed track is the last entry of
						// the list filled by getPlaylistAndTracks, the playlist screen is opened
						// before the retry.
						if (musicApp.mediaService.getRepeatSetting() == 3
                                && musicApp.mediaService.getTrackIndex() == type.size() - 1) {
							skipPlaylist = false;
							openPlaylist();
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					// User has chosen to retry opening file.
					try {
						musicApp.mediaService.recoverFromError(true);
						if (!musicApp.mediaService.isPlayRequested()) {
							showFlipper(false, false);
							musicApp.setLyricsState(0);
						}
					} catch (RemoteException e1) {
						e1.printStackTrace();
					}
				} else {
					if (retryDialog != null) {
						retryDialog.dismiss();
						retryDialog = null;
					}
					showFlipper(false, false);
					musicApp.setLyricsState(0);

					openPlaylist();

					try {
						musicApp.mediaService.recoverFromError(false);
					} catch (RemoteException e1) {
						e1.printStackTrace();
					}
				}
			} else {
				try {
					musicApp.mediaService.playTrackAt(extras.getInt("CMD"));

					if (MediaState.isVideoMode() && GSiDataSource.IsMovie()) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						// Switch to landscape version.
						orientation = Configuration.ORIENTATION_LANDSCAPE;
						try {
							musicApp.mediaService.setOrientation(orientation);
							playStatus = musicApp.mediaService.getPlayerState();
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						setContentView(R.layout.main_screen_land);
						// Sync the state.
						musicApp.setLyricsState(1);
						// Need re-bind the views.
						bindViews();
					}
					else
					{
						// For ordinary tracks with lyrics off, the screen returns to the album
						// side and the lyrics button shows off.
						int sync = musicApp.getLyricsState();
						if (sync == 0)
						{
							showFlipper(false, true);
							buttons[6].setState(0);
						}
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Rebuilds the screen on return: repeat and shuffle buttons, a message 1 posted to helper, the
	 * player state reconciled as in refreshViews, then metadata reloaded and shown.
	 */
	@Override
	protected void onResume()
    {
		super.onResume();

        if (buttons[5] != null)
        {
            try {
                buttons[5]
                        .setState(musicApp.mediaService.getRepeatSetting());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (buttons[4] != null)
        {
            try {
                buttons[4]
                        .setState(musicApp.mediaService.getShuffleSetting());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Post event to main thread.
        helper.sendMessage(helper.obtainMessage(1));
        int status = 0;
        try {
            status = musicApp.mediaService.getPlayerState();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }

        // A changed state is reported through helper and the play button is set right away to the
        // play icon (0 or 2); an unchanged state runs its handler directly so the views match it.
        if (status != playStatus) {
            helper.sendStatus(playStatus, status, 0, 0);
            // Update play button icon.
            if (buttons[0] != null) {
                int num = 0;
                try {
                    num = musicApp.mediaService.getMusicCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (AppConfig.mode == 0 || AppConfig.mode == 1
                		|| AppConfig.mode == 2 || AppConfig.mode == 3) {
                    if (num == 0) {
                        buttons[0].setState(0);
                    } else {
                        buttons[0].setState(2);
                    }

                } else {
                    buttons[0].setState(2);
                }
            }
        } else {
            // Invoke state change callback to setup UI properly.
            switch (status) {
                case 0:
                    onClosedState();
                    break;
                case 1:
                    onOpeningState();
                    break;
                case 3:
                    onPlayingState();
                    break;
                case 4:
                    onPausedState();
                    break;
            }
        }
        loadMetaData();
        updateMetaData();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
