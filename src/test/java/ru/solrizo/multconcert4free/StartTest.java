/*
 * Checks a first launch with no song on disk: the playlist grid fills with its ten buttons, the
 * download approval dialog shows with its message and cancel button, and a StartApplication
 * analytics hit is logged.
 */
package ru.solrizo.multconcert4free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTestBase {

    @Test
    public void withNoSongOnDiskTheAppOpensThePlaylistAndAsksToDownload() throws Exception {
        launch();
        // The grid fills asynchronously, so the test waits for all ten buttons before reading the
        // dialog.
        waitFor("the grid", () -> ((GridView) view(R.id.grid_playlist)).getChildCount() == 10, 2000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.text_approve_download), shadowOf(dialog).getMessage());
        assertEquals("Отмена", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertTrue(logs("Analytics").stream().anyMatch(m -> m.contains("category=StartApplication")));
    }
}
