// Replacement for the native library mult_download behind Native.java, which cannot be had;
// registered with Robolectric as the shadow of Native in robolectric.properties. The download half
// does the real work: songs and ad media are fetched over HTTP into the service's data folder, in
// the background, and only a complete file counts. The ad-service half is a plain stand-in: it
// serves no ad unless a test or a run offers one with offerAd, and it posts its tracking nowhere,
// logging each post under the tag "mult_download". Callbacks reach the listener on on_timer.
package ru.solrizo.multconcert4free;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

@Implements(Native.class)
public class ShadowNative {
    static final String TAG = "mult_download";

    /** Native's ad_event_ codes, from ad_event_empty (-1) on, as posted by ad_post_tracking. */
    private static final String[] AD_EVENTS = {"empty", "creativeView", "start", "midpoint",
            "firstQuartile", "thirdQuartile", "complete", "mute", "unmute", "close"};

    /** The ad offered by a test's or a run's own call; null serves no ad. */
    private static Ad offered;

    private static final class Ad {
        String mediaUrl, linkTxt, clickThrough;
        boolean controls, clickable;
        int skipTime, skipTime2;
    }

    private File dataDir;
    private String downloadHost;
    private volatile boolean started;
    private NativeCallListener listener;
    private final Queue<Consumer<NativeCallListener>> callbacks = new ConcurrentLinkedQueue<>();
    private final Map<String, Download> downloads = new ConcurrentHashMap<>();

    /** Offers one ad to every later ad_download, until offerNoAd. */
    public static void offerAd(String mediaUrl, boolean controls, boolean clickable, String linkTxt,
            int skipTime, int skipTime2, String clickThrough) {
        Ad ad = new Ad();
        ad.mediaUrl = mediaUrl;
        ad.controls = controls;
        ad.clickable = clickable;
        ad.linkTxt = linkTxt;
        ad.skipTime = skipTime;
        ad.skipTime2 = skipTime2;
        ad.clickThrough = clickThrough;
        offered = ad;
    }

    public static void offerNoAd() {
        offered = null;
    }

    /** The arguments come in the order DownloadActivity.init_service passes them. */
    @Implementation
    protected void start_service(String dataFolder, String trackingId, String serviceHost,
            String downloadHost, String deviceId, String sysVersion, double saveInterval) {
        this.dataDir = new File(dataFolder);
        this.downloadHost = downloadHost;
        started = true;
    }

    @Implementation
    protected boolean is_started() {
        return started;
    }

    @Implementation
    protected void stop_service() {
        started = false;
        for (Download d : downloads.values()) {
            d.cancelled = true;
        }
    }

    @Implementation
    protected void NativeCallListener_init(NativeCallListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void NativeCallListener_release() {
        listener = null;
    }

    @Implementation
    protected void on_timer() {
        Consumer<NativeCallListener> callback;
        while (started && listener != null && (callback = callbacks.poll()) != null) {
            callback.accept(listener);
        }
    }

    /** A complete song keeps its own name in the data folder, which is all a restart reads. */
    @Implementation
    protected void save_state() {
    }

    @Implementation
    protected String ad_install(String song, boolean paused) {
        File file = new File(dataDir, song);
        if (file.isFile()) {
            return file.getAbsolutePath();
        }
        if (!paused && started) {
            download(downloadHost + song, file, null);
        }
        return "";
    }

    @Implementation
    protected double install_progress(String song) {
        Download d = downloads.get(new File(dataDir, song).getPath());
        return (d == null || d.length <= 0) ? 0 : (double) d.received / d.length;
    }

    @Implementation
    protected String ad_download(int adType, String song) {
        Ad ad = offered;
        callbacks.add(l -> l.ad_notify_download(adType, song,
                ad != null ? Native.ad_video_ok : Native.ad_video_empty,
                ad != null ? ad.mediaUrl : ""));
        return "";
    }

    @Implementation
    protected String media_download(String url) {
        download(url, mediaFile(url), file -> callbacks.add(l -> l.ad_notify_media(url,
                file != null ? Native.ad_video_ok : Native.ad_video_error,
                file != null ? file.getAbsolutePath() : "")));
        return "";
    }

    @Implementation
    protected boolean delete_media_file(String url) {
        return mediaFile(url).delete();
    }

    @Implementation
    protected boolean ad_ext_controls() {
        return offered != null && offered.controls;
    }

    @Implementation
    protected boolean ad_ext_isClickable() {
        return offered != null && offered.clickable;
    }

    @Implementation
    protected String ad_ext_linkTxt() {
        return offered != null ? offered.linkTxt : "";
    }

    @Implementation
    protected int ad_ext_skipTime() {
        return offered != null ? offered.skipTime : 0;
    }

    @Implementation
    protected int ad_ext_skipTime2() {
        return offered != null ? offered.skipTime2 : 0;
    }

    @Implementation
    protected String ad_ClickThrough() {
        return offered != null ? offered.clickThrough : "";
    }

    @Implementation
    protected void ad_post_impression() {
        Log.i(TAG, "impression");
    }

    @Implementation
    protected void ad_post_tracking(int event) {
        Log.i(TAG, "tracking " + AD_EVENTS[event + 1]);
    }

    @Implementation
    protected void ad_post_ClickTracking() {
        Log.i(TAG, "clickTracking");
    }

    @Implementation
    protected void ad_post_addClick() {
        Log.i(TAG, "addClick");
    }

    private File mediaFile(String url) {
        return new File(dataDir, "media_" + url.substring(url.lastIndexOf('/') + 1));
    }

    /** Starts fetching url into target unless a download of target is running already. */
    private void download(String url, File target, Consumer<File> done) {
        Download d = new Download(url, target, done);
        if (downloads.putIfAbsent(target.getPath(), d) == null) {
            d.start();
        }
    }

    /** One fetch into a temporary file that is renamed to its target only when complete. */
    private final class Download extends Thread {
        final String url;
        final File target;
        final Consumer<File> done;
        volatile long received;
        volatile long length = -1;
        volatile boolean cancelled;

        Download(String url, File target, Consumer<File> done) {
            this.url = url;
            this.target = target;
            this.done = done;
            setDaemon(true);
        }

        @Override
        public void run() {
            File part = new File(target.getPath() + ".part");
            boolean ok = false;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        length = c.getContentLengthLong();
                        try (InputStream in = c.getInputStream();
                                OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while (!cancelled && (n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                                received += n;
                            }
                        }
                        ok = !cancelled && part.renameTo(target);
                    } else {
                        Log.w(TAG, url + ": HTTP " + c.getResponseCode());
                    }
                } finally {
                    c.disconnect();
                }
            } catch (IOException e) {
                Log.w(TAG, url + ": " + e);
            }
            if (!ok) {
                part.delete();
            }
            downloads.remove(target.getPath());
            if (done != null) {
                done.accept(ok ? target : null);
            }
        }
    }
}
