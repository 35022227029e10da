// Stand-in for the Google Analytics v3 SDK's GoogleAnalytics, which no registry serves: only the
// members the app calls. It sends nothing anywhere; it logs what the app asks of it.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker getTracker(String trackingId) {
        Log.i(EasyTracker.TAG, "tracker " + trackingId);
        return new Tracker();
    }
}
