/*
 * Drives the app's ad flow under Robolectric. Each test launches on home with every song on disk,
 * has ShadowNative offer an ad or none, presses play, and checks the ad player's views, its timing
 * and the messages logged under ShadowNative.TAG. It then expects play to fall through to the song
 * player. Timing rests on AppTestBase.waitFor, which idles the main looper in real time, so these
 * tests take real seconds.
 */
package ru.solrizo.multconcert4free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class AdTest extends AppTestBase {
    /**
     * The click-through address sent with each offer; the title test expects web_series to load
     * exactly this.
     */
    private static final String CLICK_URL = "http://localhost:18314/ad_site";

    private String adUrl() {
        // The ad's media lies under download_host, so ContentServer serves it from its folder; the
        // failed-fetch test swaps in a name the server answers with 404.
        return activity.getString(R.string.download_host) + "ad_video";
    }

    /** Launches on home with every song on disk, offers an ad and plays all up to the ad player. */
    private VideoView playAd(boolean controls, boolean clickable, String linkTxt, int skip, int skip2) throws Exception {
        launchHome();
        // The offer has to be in place before play is clicked, because that click is what starts
        // waiting for an ad.
        ShadowNative.offerAd(adUrl(), controls, clickable, linkTxt, skip, skip2, CLICK_URL);
        click(R.id.bt_play);
        // Three seconds leaves room for fetching the media from the local server before the ad
        // view appears.
        waitFor("the ad", () -> shows(R.id.ad_video_player), 3000);
        return view(R.id.ad_video_player);
    }

    private void waitForPlayer(long millis) throws InterruptedException {
        waitFor("the player", () -> shows(R.id.video_player), millis);
    }

    /**
     * STREAM_MUSIC is the stream that the ad's mute button is expected to change.
     */
    private int volume() {
        return ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Gives the drawable resource an ImageView was built from, so clock frames and the mute and
     * unmute icons can be told apart.
     */
    private int image(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aServedAdPlaysThroughToTheSong() throws Exception {
        VideoView ad = playAd(true, true, "Сайт", 2, 5);
        // The ad plays from a local file, so the fetched media must be on disk by now; the last
        // assertion expects it deleted once the ad ends.
        File media = new File(shadowOf(ad).getVideoURIString());
        assertTrue(media.isFile());
        assertTrue(shows(R.id.ad_label) && shows(R.id.ad_mute) && shows(R.id.ad_clock));
        // With skip at 2 and nothing played yet, neither skip nor close may show.
        assertFalse(shows(R.id.ad_skip) || shows(R.id.ad_close));
        assertEquals("Сайт", ((Button) view(R.id.ad_title)).getText());
        // Calling the completion listener directly acts as the ad's video reaching its end.
        shadowOf(ad).getOnCompletionListener().onCompletion(null);
        waitForPlayer(3000);
        assertEquals(Playlist.mSongName[0], songName());
        // There are no quartile entries because no position was ever seeked. The exact list also
        // shows nothing else was logged.
        assertEquals(Arrays.asList("impression", "tracking creativeView", "tracking start", "tracking complete"), logs(ShadowNative.TAG));
        assertFalse(media.exists());
    }

    @Test
    public void theClockSkipCloseAndQuartilesFollowThePlayedTime() throws Exception {
        VideoView ad = playAd(true, false, "", 2, 5);
        // With a 19000 ms duration the quartiles fall at 4750, 9500 and 14250 ms.
        shadowOf(ad).setDuration(19000);
        ad.seekTo(1000);
        // The clock frame is expected to follow whole seconds played: 1000 ms gives clock1, 9500
        // gives clock9, 17999 gives clock17, and 25000, past the end, gives clock0.
        waitFor("clock1", () -> image(R.id.ad_clock) == R.drawable.clock1, 1000);
        assertFalse(shows(R.id.ad_skip));
        ad.seekTo(2000);
        waitFor("skip", () -> shows(R.id.ad_skip), 1000);
        assertFalse(shows(R.id.ad_close));
        // This jump passes both firstQuartile at 4750 and midpoint at 9500, and both are expected
        // once in the log.
        ad.seekTo(9500);
        waitFor("clock9", () -> image(R.id.ad_clock) == R.drawable.clock9, 1000);
        assertTrue(shows(R.id.ad_close));
        ad.seekTo(17999);
        waitFor("clock17", () -> image(R.id.ad_clock) == R.drawable.clock17, 1000);
        ad.seekTo(25000);
        waitFor("clock0", () -> image(R.id.ad_clock) == R.drawable.clock0, 1000);
        // Rewinding to 0 and then going to the full duration must add no repeated quartile and no
        // complete. runFor gives the timer time to sample each position.
        ad.seekTo(0);
        runFor(300);
        ad.seekTo(19000);
        runFor(300);
        assertEquals(Arrays.asList("impression", "tracking creativeView", "tracking start", "tracking firstQuartile",
                "tracking midpoint", "tracking thirdQuartile"), logs(ShadowNative.TAG));
    }

    @Test
    public void muteTogglesTheVolumeAndCloseOrSkipGoToThePlayer() throws Exception {
        ((AudioManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        // Skip and skip2 of 0 make close usable at once.
        playAd(true, false, "", 0, 0);
        // The volume during the ad is read here, not assumed to be the 10 set above.
        int adVolume = volume();
        assertFalse(shows(R.id.ad_title));
        click(R.id.ad_mute);
        // Mute drops the stream to 0 and swaps the icon; a second click brings back the ad-time
        // level.
        assertEquals(0, volume());
        assertEquals(R.drawable.mute, image(R.id.ad_mute));
        click(R.id.ad_mute);
        assertEquals(adVolume, volume());
        assertEquals(R.drawable.unmute, image(R.id.ad_mute));
        click(R.id.ad_close);
        assertTrue(shows(R.id.video_player));
        // After close, the volume returns to the 10 set before the ad, not to the level used
        // during the ad.
        assertEquals(10, volume());
        assertEquals(Arrays.asList("impression", "tracking creativeView", "tracking start", "tracking mute",
                "tracking unmute", "tracking close"), logs(ShadowNative.TAG));

        // A second offer, with controls off and clickable on; onPlayNext takes the next-song path,
        // which again waits for an ad.
        ShadowNative.offerAd(adUrl(), false, true, "", 0, 0, CLICK_URL);
        activity.onPlayNext();
        waitFor("the next ad", () -> shows(R.id.ad_video_player), 3000);
        // With controls off and an empty link text, the label, close and title all stay hidden,
        // yet skip still shows.
        assertFalse(shows(R.id.ad_label) || shows(R.id.ad_close) || shows(R.id.ad_title));
        click(R.id.ad_skip);
        // Skip lands on the second song because onPlayNext had already moved on.
        assertEquals(Playlist.mSongName[1], songName());
    }

    @Test
    public void theTitleOpensTheClickThroughAndHomeReturnsToThePlayer() throws Exception {
        playAd(true, true, "", 0, 0);
        // An empty link text falls back to the text_ad_ext_linkTxt string.
        assertEquals(activity.getString(R.string.text_ad_ext_linkTxt), ((Button) view(R.id.ad_title)).getText());
        click(R.id.ad_title);
        assertEquals(CLICK_URL, shadowOf((android.webkit.WebView) view(R.id.web_series)).getLastLoadedUrl());
        // containsAll is used because the log also holds the impression and tracking entries.
        assertTrue(logs(ShadowNative.TAG).containsAll(Arrays.asList("clickTracking", "addClick")));
        // Back from the click-through returns to the song player, not to home.
        click(R.id.bt_back);
        assertTrue(shows(R.id.video_player));
    }

    @Test
    public void withNoAnswerTheWaitShowsItsSpinnerThenGivesUpAfterSevenSeconds() throws Exception {
        launchHome();
        // Stopping the service leaves the ad request unanswered.
        activity.service().stop_service();
        long start = System.currentTimeMillis();
        click(R.id.bt_play);
        // Right after the click the spinner is not up yet; it is expected only after at least two
        // seconds.
        assertFalse(shows(R.id.ad_wait_image));
        waitFor("the spinner", () -> shows(R.id.ad_wait_image), 3000);
        assertTrue(System.currentTimeMillis() - start >= 2000);
        // The wait gives up after seven seconds and plays the song; nine seconds leaves some
        // margin.
        waitForPlayer(9000);
        assertTrue(System.currentTimeMillis() - start >= 7000);
    }

    @Test
    public void aFailedMediaFetchGoesToThePlayer() throws Exception {
        launchHome();
        ShadowNative.offerAd(activity.getString(R.string.download_host) + "missing", true, true, "", 0, 0, CLICK_URL);
        click(R.id.bt_play);
        waitForPlayer(3000);
        // No impression is logged because the ad never showed.
        assertFalse(logs(ShadowNative.TAG).contains("impression"));
    }

    @Test
    public void repliesForAnotherSongOrTypeAreIgnoredAndAPostRollComesFirst() throws Exception {
        launchHome();
        // The service is stopped, so only the replies injected below reach the activity.
        activity.service().stop_service();
        String[] songs = Playlist.mVideoName;
        click(R.id.bt_play);
        // While waiting for song 0's pre-roll, a post-roll reply for song 0 and a pre-roll reply
        // for song 1 are both ignored, and the wait view stays.
        activity.ad_notify_download(Native.ad_post_roll, songs[0], Native.ad_video_empty, "");
        activity.ad_notify_download(Native.ad_pre_roll, songs[1], Native.ad_video_empty, "");
        assertTrue(view(R.id.ad_wait_image) != null);
        // A pre-roll reply for the awaited song with an empty video goes straight to the player.
        activity.ad_notify_download(Native.ad_pre_roll, songs[0], Native.ad_video_empty, "");
        assertTrue(shows(R.id.video_player));
        shadowOf((VideoView) view(R.id.video_player)).getOnCompletionListener().onCompletion(null);
        // After song 0 ends, a pre-roll reply is ignored until a post-roll reply has come. This
        // one, named for song 1, is ignored.
        activity.ad_notify_download(Native.ad_pre_roll, songs[1], Native.ad_video_empty, "");
        assertTrue(view(R.id.ad_wait_image) != null);
        activity.ad_notify_download(Native.ad_post_roll, songs[1], Native.ad_video_empty, "");
        assertTrue(view(R.id.ad_wait_image) != null);
        // Only after the post-roll reply does the pre-roll reply for song 1 start that song.
        activity.ad_notify_download(Native.ad_pre_roll, songs[1], Native.ad_video_empty, "");
        assertEquals(Playlist.mSongName[1], songName());
    }
}
