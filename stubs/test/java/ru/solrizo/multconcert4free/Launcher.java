// The device's part in a run of the app, not one of the tests (the README's start command runs
// it): starts the content server, launches MainActivity under Robolectric as Android does, lets
// the main looper run for a few seconds so that the service timer ticks, prints what the screen
// shows (each view, and an open dialog), then destroys the activity.
package ru.solrizo.multconcert4free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        ContentServer.start(ContentServer.CONTENT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 30; ++i) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== screen");
        print(controller.get().getWindow().getDecorView(), "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + shadowOf(dialog).getTitle() + "\n   " + shadowOf(dialog).getMessage());
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                System.out.println("   [" + dialog.getButton(which).getText() + "]");
            }
        }
        controller.pause().stop().destroy();
        ContentServer.stop();
    }

    private static void print(View view, String indent) {
        // the playlist's buttons take their positions as ids, which name no resource
        String id = view.getId() == View.NO_ID ? ""
                : (view.getId() >>> 24) == 0 ? String.valueOf(view.getId())
                : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hidden = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text + hidden);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
