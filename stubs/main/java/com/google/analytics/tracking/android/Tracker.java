// Stand-in for the Google Analytics v3 SDK's Tracker, which no registry serves: it logs each hit
// with android.util.Log and sends nothing anywhere.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    public void send(Map<String, String> hit) {
        Log.i(EasyTracker.TAG, "hit " + new TreeMap<>(hit));
    }
}
