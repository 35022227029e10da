/*
 * Tests the app's screens and the Playlist and BaseVolumeController logic behind them. Screen
 * tests launch MainActivity, click through home, playlist, info, series and player, and read what
 * views show, what the player's VideoView was given, and the analytics hits logged. The last two
 * tests use Playlist and BaseVolumeController directly, without going through the screens.
 * Playlist's static song states are reset by AppTestBase before each test, so each test sets up
 * its own.
 */
package ru.solrizo.multconcert4free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

public class ScreensTest extends AppTestBase {

    /**
     * web_series is the one WebView that both the series and the buy buttons load into.
     */
    private String shownUrl() {
        return shadowOf((android.webkit.WebView) view(R.id.web_series)).getLastLoadedUrl();
    }

    private VideoView player() {
        return view(R.id.video_player);
    }

    /**
     * Waits until the player is both shown and titled with the song, since the title can lag the
     * switch.
     */
    private void waitForSong(int song) throws InterruptedException {
        waitFor("song " + song, () -> shows(R.id.video_player)
                && Playlist.mSongName[song].equals(songName()), 3000);
    }

    /** Presses the media controller's next or prev button, by the listener it was given. */
    private void pressController(String listener) {
        // Reads the VideoView's MediaController by reflection and calls its next or prev listener
        // directly, so the controller's buttons need not be on screen.
        MediaController controller = ReflectionHelpers.getField(player(), "mMediaController");
        ((View.OnClickListener) ReflectionHelpers.getField(controller, listener)).onClick(null);
    }

    private String songUri(int song) {
        // Songs below rawCount() play from an android.resource URI built from the package name and
        // raw resource id; the others play from their absolute path in the files folder.
        return song < Playlist.rawCount() ? "android.resource://" + activity.getPackageName() + "/" + Playlist.mVideoRaw[song]
                : new File(dataDir(), Playlist.mVideoName[song]).getAbsolutePath();
    }

    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        launchHome();
        click(R.id.bt_playlist);
        assertTrue(shows(R.id.grid_playlist));
        click(R.id.bt_back);
        click(R.id.bt_info);
        assertTrue(shows(R.id.list_info));
        click(R.id.bt_back);
        click(R.id.bt_series);
        assertEquals(activity.getString(R.string.multconcert_ru), shownUrl());
        click(R.id.bt_back);
        click(R.id.bt_buy_app);
        assertEquals(activity.getString(R.string.buy_app), shownUrl());
        click(R.id.bt_back);
        click(R.id.bt_play);
        waitForSong(0);
        // Hits are compared as text; the Tracker logs a TreeMap, so keys come in alphabetical
        // order. Passing the full log as the message shows every hit when the check fails.
        assertTrue(logs("Analytics").toString(), logs("Analytics").containsAll(Arrays.asList(
                "hit {action=Home, category=LoadChapter, label=, value=0}",
                "hit {action=PlayList, category=LoadChapter, label=, value=0}",
                "hit {action=Info, category=LoadChapter, label=, value=0}",
                "hit {action=Series, category=LoadChapter, label=, value=0}",
                "hit {action=Player, category=LoadChapter, label=, value=0}")));
    }

    @Test
    public void playlistChecksOnlyCompleteSongsAndPlaysTheChecked() throws Exception {
        // Every song but 9 goes on disk, so song 9 alone stays incomplete and the app opens on the
        // playlist.
        copySongs(9, dataDir());
        launch();
        // Grid buttons use their positions as ids, so id 9 is song 9's button.
        waitFor("the grid", () -> activity.findViewById(9) != null, 2000);
        for (int song : new int[] {9, 3, 5}) {
            activity.findViewById(song).performClick();
        }
        // Song 9 cannot be checked because it is incomplete; 3 and 5 can.
        assertFalse(Playlist.isChecked(9));
        assertTrue(Playlist.isChecked(3) && Playlist.isChecked(5));
        StateListDrawable checked = (StateListDrawable) activity.findViewById(3).getBackground();
        // A checked button's current drawable differs from the one its empty state set selects.
        assertNotSame(checked.getStateDrawable(checked.findStateDrawableIndex(new int[0])), checked.getCurrent());
        assertEquals(Playlist.mProg9[0], buttonImage(9));
        click(R.id.btn_play);
        // Play from the playlist starts with the lowest checked song, 3.
        waitForSong(3);
        assertEquals(songUri(3), shadowOf(player()).getVideoURIString());
        // Back from the player returns to the playlist it came from, whereas a player opened from
        // home goes back home.
        click(R.id.play_button_back);
        assertTrue(shows(R.id.grid_playlist));
    }

    @Test
    public void playerPlaysEachSongInTurnAndGoesBackHome() throws Exception {
        launchHome();
        click(R.id.bt_play);
        waitForSong(0);
        assertEquals(songUri(0), shadowOf(player()).getVideoURIString());
        assertTrue(logs("Analytics").contains("hit {action=" + Playlist.mSongName[0] + ", category=PlayVideo, label=, value=0}"));
        // Completion moves on to song 1, next moves to 2, and prev returns to 1.
        shadowOf(player()).getOnCompletionListener().onCompletion(null);
        waitForSong(1);
        pressController("mNextListener");
        waitForSong(2);
        assertEquals(songUri(2), shadowOf(player()).getVideoURIString());
        pressController("mPrevListener");
        waitForSong(1);
        click(R.id.play_button_back);
        assertTrue(shows(R.id.bt_play));
    }

    @Test
    public void volumeBarSetsTheMusicVolumeHidesAfterTheControllerAndStopsWithTheActivity() throws Exception {
        launch();
        // Song 0 needs no download, so it can play without any song being copied to disk.
        click(R.id.btn_play);
        waitForSong(0);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = view(R.id.volume_seekBar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
        // Progress 40 sets the volume to max * 40 / 100 with integer division; a max of 15 would
        // give 6.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 40 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(shows(R.id.play_topbar));
        // The top bar is expected to hide on its own after the media controller does.
        waitFor("the top bar to hide", () -> view(R.id.play_topbar).getVisibility() == View.INVISIBLE, 5000);
        // once the activity is gone, its bar no longer follows the volume
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // Raising the volume outside the bar moves it to 100, which shows the bar follows the
        // stream.
        waitFor("the bar to follow", () -> bar.getProgress() == 100, 1000);
        controller.pause().stop().destroy();
        // Clearing controller keeps tearDown from destroying the activity a second time.
        controller = null;
        runFor(300);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        runFor(500);
        // The bar stays at 100 after the volume drops to 0, so the destroyed activity has stopped
        // following it.
        assertEquals(100, bar.getProgress());
    }

    private Spanned infoRow(int position) {
        click(R.id.bt_info);
        ListAdapter rows = ((ListView) view(R.id.list_info)).getAdapter();
        // The info list has one row for each of the ten songs.
        assertEquals(10, rows.getCount());
        View row = rows.getView(position, null, view(R.id.list_info));
        return (Spanned) ((TextView) row.findViewById(R.id.textView)).getText();
    }

    @Test
    public void infoListsTheCreditsOfTheTenSongs() throws Exception {
        launchHome();
        // Robolectric's default screen counts as low ratio; its rows carry one StyleSpan and no
        // RelativeSizeSpan.
        assertTrue(activity.is_low_ratio());
        Spanned text = infoRow(0);
        assertTrue(text.toString().startsWith("Дельфины\nИз м/ф \"В порту\""));
        assertEquals(1, text.getSpans(0, text.length(), StyleSpan.class).length);
        assertEquals(0, text.getSpans(0, text.length(), RelativeSizeSpan.class).length);
        click(R.id.bt_back);
        assertTrue(shows(R.id.bt_info));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aLargeScreenGetsLargeImagesAndHeadings() throws Exception {
        launchHome();
        assertFalse(activity.is_low_ratio());
        Spanned text = infoRow(9);
        // A large screen adds one RelativeSizeSpan to the row text.
        assertEquals(1, text.getSpans(0, text.length(), RelativeSizeSpan.class).length);
        click(R.id.bt_back);
        click(R.id.bt_playlist);
        waitFor("the grid", () -> activity.findViewById(9) != null, 2000);
        // A large screen uses the 2x thumbnails.
        assertEquals(Playlist.mThumbIds_2x[9], buttonImage(9));
    }

    @Test
    public void nextAndPrevWalkCompleteSongsOrCheckedOnesAndWrap() {
        // Setting file names alone marks songs 3 and 6 complete; no activity is needed for this
        // walk.
        Playlist.getSongState(3).file_name = "/data/3";
        Playlist.getSongState(6).file_name = "/data/6";
        Playlist.reset_song(true);
        StringBuilder walk = new StringBuilder();
        for (int i = 0; i < 4; ++i) {
            Playlist.next_song();
            walk.append(Playlist.current_video_name()).append(' ');
        }
        // The four names are those of the songs the walk reaches among the complete ones; prev
        // from the last one lands on song 6.
        assertEquals("m4_00055414 m4_00065557 m4_00056156 m4_00044793 ", walk.toString());
        Playlist.prev_song();
        assertEquals(Playlist.mVideoName[6], Playlist.current_video_name());

        Playlist.checkVideo(2, true);
        Playlist.checkVideo(3, true);
        Playlist.checkVideo(6, true);
        // Song 2 is incomplete, so checking it is refused.
        assertFalse(Playlist.isChecked(2));
        // With false, the walk covers only checked songs: it starts at 3, goes to 6, wraps to 3,
        // and prev goes back to 6.
        Playlist.reset_song(false);
        assertEquals(Playlist.mVideoName[3], Playlist.current_video_name());
        Playlist.next_song();
        assertEquals(Playlist.mVideoName[6], Playlist.current_video_name());
        Playlist.next_song();
        assertEquals(Playlist.mVideoName[3], Playlist.current_video_name());
        Playlist.prev_song();
        assertEquals(Playlist.mVideoName[6], Playlist.current_video_name());
    }

    @Test
    public void volumeScalesClampsMutesAndRestores() {
        launch();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        BaseVolumeController volume = new BaseVolumeController(activity);
        // Progress above 100 is clamped to the maximum volume, and below 0 to zero.
        volume.setVolumeProgress(150);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setVolumeProgress(-5);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // currentProgress is 100 * volume / max with integer division.
        assertEquals(100 * 5 / max, volume.currentProgress());
        volume.muteVolume();
        // A second mute leaves the saved level at 5 rather than 0, so unmute restores 5.
        volume.muteVolume();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.unmuteVolume();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.saveVolume(40);
        assertEquals(max * 40 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A second save before restore changes nothing. restoreVolume returns to 5, the level
        // before the first save.
        volume.saveVolume(80);
        assertEquals(max * 40 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.restoreVolume();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
