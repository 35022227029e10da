/*
 * Keeps a volume SeekBar in step with the current volume and shows or hides the top bar that holds
 * it along with the MediaController. Setup finds the views in the activity and wires a listener
 * that forwards user drags to setVolumeProgress. It then starts a Timer whose 200 ms ticks are
 * handed to the UI thread. Each tick copies currentProgress into the bar and adjusts the top bar's
 * visibility. The timer cancels itself once the bar leaves the window.
 */
package ru.solrizo.multconcert4free;

import android.view.View;
import android.widget.MediaController;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

public class VolumeController extends BaseVolumeController {

    // Timers for periodic work
    private static int vol_timer_interval_msec = 200;
    private static int hide_vol_interval_msec  = 3000;
    /**
     * Milliseconds the MediaController has been hidden, increased by one timer interval per tick.
     */
    private int hide_vol_delay;

    // Work with SeekBar and volume
    private SeekBar volume_seekBar;
    private MediaController mediaController;
    private View play_topbar;
    private Timer vol_timer;
    private boolean volume_visible;
    /**
     * True while the user drags the bar, which pauses visibility changes.
     */
    private boolean volume_tracking;

    public VolumeController(MainActivity context, MediaController view){
        super(context);
        mediaController = view;
        init_volume_seekbar();
    }

    class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Progress set by the timer arrives with fromUser false, so it is not written back as
            // a volume change.
            if (fromUser) {
                setVolumeProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar){
            volume_tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar){
            volume_tracking = false;
        }
    }

    class VolumeRunnable implements Runnable {
        public void run() {
            if (volume_seekBar != null) {
                // The seek bar leaves the window when another layout is loaded or the activity is
                // destroyed; the timer stops then.
                if (volume_seekBar.getWindowToken() == null) {
                    stop_volume_timer();
                    return;
                }
                volume_seekBar.setProgress(currentProgress());
                update_media_visibility();
            }
        }
    }

    private void VolumeTimerMethod(){
        // Timer ticks run on a background thread, so the view updates are posted to the activity's
        // UI thread.
        mContext.runOnUiThread(new VolumeRunnable());

    }

    private void init_volume_seekbar(){

        volume_seekBar = (SeekBar)mContext.findViewById(R.id.volume_seekBar);
        // If either view is missing, no listener is wired and no timer starts.
        if (volume_seekBar != null && mediaController != null) {
            volume_seekBar.setMax(max_progress);
            volume_seekBar.setOnSeekBarChangeListener(new VolumeChangeListener());
            volume_seekBar.setProgress(currentProgress());

            play_topbar = mContext.findViewById(R.id.play_topbar);
            if (play_topbar != null) {
                // Seeds the cached flag so that show_volume acts only on real changes.
                volume_visible = play_topbar.isShown();
                update_media_visibility();
                init_volume_timer();
            } else {
                stop_volume_timer();
            }
        }
    }

    private void init_volume_timer() {
        // Start repeating task to trigger hiding SeekBar
        vol_timer = new Timer();
        vol_timer.schedule(new TimerTask() {
            @Override
            public void run() {
                VolumeTimerMethod();
            }},
            0, vol_timer_interval_msec);
    }

    private void update_media_visibility(){
        if (!volume_tracking) {
            if (mediaController.isShown()) {
                show_volume(true);
                hide_vol_delay = 0;
            } else {
                // The delay rises by 200 on each hidden tick. At 3200 it passes 3000, so the bar
                // hides on the 17th tick, about 3.4 s after the controls vanish.
                if (hide_vol_delay > hide_vol_interval_msec) {
                    show_volume(false);
                    hide_vol_delay = 0;
                } else {
                    hide_vol_delay += vol_timer_interval_msec;
                }
            }
        }
    }

    private void show_volume(boolean show) {
        if ((play_topbar != null)&&(volume_visible != show)){
            volume_visible = show;
            // INVISIBLE keeps the bar's space in the layout.
            play_topbar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void stop_volume_timer() {
        if (vol_timer != null)
        {
            // A cancelled Timer cannot be rescheduled. Clearing the field makes a second stop call
            // do nothing.
            vol_timer.cancel();
            vol_timer = null;
        }
    }
}
