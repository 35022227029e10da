/*
 * Base activity that reports usage events to Google Analytics and gives subclasses shared helpers.
 * onCreate creates the tracker from the ga_trackingId string and then logs a StartApplication
 * event. onStart and onStop tell EasyTracker when the activity becomes visible and when it stops
 * being visible. Subclasses call loadLayout to pick a normal or low-resolution layout by screen
 * size and to log the chapter. They also use the dialog and raw-resource URI helpers.
 */
package ru.solrizo.multconcert4free;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Display;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;

public class TrackerActivity extends Activity {
	
	/**
	 * These are compile-time switches. With tracking on and debug off, events go to Analytics and
	 * DebugMessage shows nothing.
	 */
	public static final boolean allow_tracking = true; 
	public static final boolean paid_version = false;
	public static final boolean debug_mode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleAnalytics g_analytics =  GoogleAnalytics.getInstance(this);
		// Creates the tracker for the id held in ga_trackingId before the startup event below is
		// sent.
		g_analytics.getTracker(getString(R.string.ga_trackingId));
		
		sendTrackEvent("StartApplication", getString(R.string.app_name));
	}

    protected void sendTrackEvent(String category, String action) {
    	if ((allow_tracking)&&(!debug_mode)) {
    		// The event label is empty and the value is 0, so only category and action carry data.
    		EasyTracker.getInstance(this).
    			send(MapBuilder.createEvent(category, action, "", 0L).build());
    	} else {
    		DebugMessage("Track event: " + category + " - " + action);
    	}
    }

    public void ToastMessage(String text) {
    }

    public void MessageBox(String text) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(text);
        alertDialog.show();
    }

    /**
     * Toasts only when debug_mode is on, and debug_mode also routes sendTrackEvent here instead of
     * to Analytics.
     */
    public void DebugMessage(String text) {
        if (debug_mode) {
            Toast.makeText(getApplicationContext(),
                "Track message: " + text, Toast.LENGTH_SHORT).show();
        }
    }

	
	@Override
	protected void onStart() {
		super.onStart();
		
		if (allow_tracking) {
			EasyTracker.getInstance(this).activityStart(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		if (allow_tracking) {
			EasyTracker.getInstance(this).activityStop(this);
		}
	}

    // Save lowRes layout information - initialized complete
    private boolean m_is_low_initialized;
    private boolean m_is_low_ratio;

    /**
     * The result is computed on the first call and cached in the two fields above. For example, a
     * 720x1280 display gives min 720 < 750, so it counts as low.
     */
    protected boolean is_low_ratio() {
        if (!m_is_low_initialized) {
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();

            m_is_low_ratio = (Math.min(width, height) < 750);
            m_is_low_initialized = true;
        }
        return m_is_low_ratio;
    }

    /**
     * Logs a LoadChapter event unless the label is null, then shows layoutIdLow on low-ratio
     * screens and layoutId otherwise.
     */
    protected void loadLayout(int layoutId, int layoutIdLow, String track_label) {
        if (track_label != null) {
            sendTrackEvent("LoadChapter", track_label);
        }
        int layoutIdReal = is_low_ratio() ? layoutIdLow : layoutId;
        setContentView(layoutIdReal);
    }

    // URI of a raw resource, or null for id 0
    public String file_resource_raw(final int rawId) {
        String uri = null;
        if (rawId != 0x0) {
            uri = "android.resource://"+getPackageName()+"/"+rawId;
        }
        return uri;
    }

}
