package ru.solrizo.multconcert4free;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** Launches MainActivity as the device does, with the content server up and no ad offered. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Stays null in tests that never launch, so tearDown skips it; a test that destroys the
     * activity itself sets it back to null to avoid a second destroy.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void resetState() throws IOException {
        // Robolectric keeps Playlist's static song states from test to test
        ReflectionHelpers.setStaticField(Playlist.class, "m_state", null);
        // m_check is reset for the same reason as m_state.
        ReflectionHelpers.setStaticField(Playlist.class, "m_check", null);
        ShadowNative.offerNoAd();
        // start stops any earlier server first, so a test that served another folder leaves
        // nothing behind.
        ContentServer.start(ContentServer.CONTENT);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ContentServer.stop();
    }

    static File dataDir() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    /** Copies the content server's files of the downloadable songs before end into folder. */
    static void copySongs(int end, File folder) throws IOException {
        // Starts at rawCount: songs below it play from raw resources, so they are never downloaded
        // or copied.
        for (int i = Playlist.rawCount(); i < end; ++i) {
            String song = Playlist.mVideoName[i];
            Files.copy(new File(ContentServer.CONTENT, song).toPath(), new File(folder, song).toPath());
        }
    }

    /** Launches on the home screen: every song is on disk. */
    void launchHome() throws IOException {
        copySongs(Playlist.getCount(), dataDir());
        launch();
    }

    String songName() {
        return ((TextView) view(R.id.text_song_name)).getText().toString();
    }

    MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Runs the main looper in real time, as the app's timers post to it, until done holds. */
    static void waitFor(String what, BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Idles once before the first check so that work already posted has run; done is always
        // checked at least once.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The extra second keeps runFor from ever failing on its own timeout.
        waitFor("time", () -> System.currentTimeMillis() >= end, millis + 1000);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    /** The resource id of the image a playlist button shows. */
    int buttonImage(int song) {
        // song is used as the view id, because the playlist buttons take their positions as ids.
        return shadowOf(activity.findViewById(song).getBackground()).getCreatedFromResId();
    }

    boolean shows(int id) {
        View v = activity.findViewById(id);
        // A view that is not in the current layout counts as not shown.
        return v != null && v.isShown();
    }

    void click(int id) {
        view(id).performClick();
        // Idles so that whatever the click posts has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
