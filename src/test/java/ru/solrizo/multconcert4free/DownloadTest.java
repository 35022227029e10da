/*
 * Tests the first-run download of songs. A launch with no song on disk raises an approval dialog,
 * and the answer decides whether Playlist's song states and button images advance as ContentServer
 * serves each file over HTTP. Songs below Playlist.rawCount() are never fetched, so each loop
 * starts there.
 */
package ru.solrizo.multconcert4free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class DownloadTest extends AppTestBase {

    /**
     * Presses a button of the most recent dialog, which after launch is the download approval.
     */
    private void answerDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
    }

    /**
     * The path a downloaded song is expected at: the app's files folder, under its video name.
     */
    private static File onDisk(int song) {
        return new File(dataDir(), Playlist.mVideoName[song]);
    }

    @Test
    public void approvingDownloadsEverySongAndShowsItsThumbnail() throws Exception {
        launch();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // download_status.complete is the signal that every song has finished; ten seconds covers
        // fetching all of them locally.
        waitFor("the download", () -> activity.download_status.complete, 10000);
        for (int i = Playlist.rawCount(); i < Playlist.getCount(); ++i) {
            // file_name is set to the song's absolute path, and progress ends at exactly 1.0.
            assertEquals(onDisk(i).getAbsolutePath(), Playlist.getSongState(i).file_name);
            assertEquals(1.0, Playlist.getSongState(i).progress, 0);
            assertEquals(Playlist.mThumbIds[i], buttonImage(i));
        }
    }

    @Test
    public void cancellingStopsTheUnfinishedSongsAndFetchesNothing() throws Exception {
        launch();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // runFor gives any fetch time to start, so finding nothing on disk shows none was begun.
        runFor(600);
        assertTrue(activity.download_status.complete);
        for (int i = Playlist.rawCount(); i < Playlist.getCount(); ++i) {
            assertTrue(Playlist.getSongState(i).stopped);
            assertFalse(onDisk(i).exists());
        }
        // A stopped song keeps showing its first progress frame.
        assertEquals(Playlist.mProg3[0], buttonImage(3));
    }

    @Test
    public void dismissingTheDialogCancelsTheDownload() {
        launch();
        // Cancelling the dialog without a button is expected to act like the negative answer; idle
        // runs the posted handler.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.download_status.complete);
        assertTrue(Playlist.getSongState(3).stopped);
    }

    @Test
    public void withEverySongOnDiskTheAppOpensHomeWithoutAsking() throws Exception {
        launchHome();
        assertTrue(shows(R.id.bt_play));
        // No dialog is built at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aSongTheServerLacksStaysUnfinishedWhileTheOthersComplete() throws Exception {
        File folder = Files.createTempDirectory("content").toFile();
        // copySongs stops before the last index, so the server lacks only song 9.
        copySongs(Playlist.getCount() - 1, folder);
        ContentServer.start(folder);
        launch();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Both song 8's state and its thumbnail are awaited, since the image updates separately.
        waitFor("the others", () -> Playlist.getSongState(8).is_complete() && buttonImage(8) == Playlist.mThumbIds[8], 10000);
        // The extra half second lets any late change to song 9 show up before it is checked.
        runFor(500);
        assertFalse(Playlist.getSongState(9).is_complete());
        assertFalse(onDisk(9).exists());
        assertEquals(Playlist.mProg9[0], buttonImage(9));
        assertFalse(activity.download_status.complete);
    }

    @Test
    public void aSongShowsItsProgressFrameUntilItIsComplete() {
        SongState s = Playlist.getSongState(4);
        s.progress = 0.5;
        // Progress 0.5 is expected to pick frame 4. The second argument picks the normal set when
        // true and the 2x set when false.
        assertEquals(Playlist.mProg4[4], Playlist.getSongResource(4, true));
        assertEquals(Playlist.mProg4_2x[4], Playlist.getSongResource(4, false));
        s.progress = 1.0;
        // Full progress alone still shows a progress frame; only a file name brings the thumbnail.
        assertEquals(Playlist.mProg4[9], Playlist.getSongResource(4, true));
        s.file_name = "/data/song";
        assertEquals(Playlist.mThumbIds[4], Playlist.getSongResource(4, true));
        assertEquals(Playlist.mThumbIds_2x[1], Playlist.getSongResource(1, false));
    }
}
