/*
 * Shows an ad video before or after a playlist video. loadLayout records the request through
 * ad_download and asks the service for an ad file. If a file name comes back, a media download is
 * started at once. Otherwise the wait layout is shown, with a 200 ms timer that animates wait
 * images and reports a timeout. The service's callbacks ad_notify_download and ad_notify_media
 * move the flow on, and ready media goes to do_play_video_file, which builds the player, sets
 * volume and controls and posts impression and start tracking. onServiceTimer, called by the owner
 * on each tick, drives the clock image, skip and close buttons and quartile events; completion
 * hands control back through onAdComplete.
 */
package ru.solrizo.multconcert4free;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class AdController {

	/**
	 * Activity used for view lookups, service access and the onAdComplete, onAdTimeout, onAdEmpty
	 * and onAdVideoError callbacks.
	 */
	private MainActivity mContext;
	
	private BaseVolumeController volume;

	/**
	 * The wait timer adds 200 ms per tick, so the limit is passed on the 36th tick (7200 > 7000)
	 * and wait images first appear on the 11th tick (2200 > 2000).
	 */
	private static final int wait_timer_interval = 200;
	private static final int wait_timer_limit = 7000; // 7 sec
	private static final int wait_image_delay = 2000; // 2 sec
	
	private static int [] waitIds = {
		R.drawable.wait0,
		R.drawable.wait1,
		R.drawable.wait2,
		R.drawable.wait3,
		R.drawable.wait4,
		R.drawable.wait5,
		R.drawable.wait6,
		R.drawable.wait7,
		R.drawable.wait8,
		R.drawable.wait9
	};
	
	/**
	 * Nineteen entries with clock0 at both ends, so clock0 shows both at the start and during the
	 * last nineteenth of playback.
	 */
	private static int [] clockIds = {
		R.drawable.clock0,
		R.drawable.clock1,
		R.drawable.clock2,
		R.drawable.clock3,
		R.drawable.clock4,
		R.drawable.clock5,
		R.drawable.clock6,
		R.drawable.clock7,
		R.drawable.clock8,
		R.drawable.clock9,
		R.drawable.clock10,
		R.drawable.clock11,
		R.drawable.clock12,
		R.drawable.clock13,
		R.drawable.clock14,
		R.drawable.clock15,
		R.drawable.clock16,
		R.drawable.clock17,
		R.drawable.clock0
	};

	/**
	 * Static, so the wait animation carries on from where any earlier wait left it.
	 */
	private static int wait_index = 0;
	private boolean mute_checked = false;
	private boolean ad_enabled = true;
	private boolean is_waiting = false;
	private boolean is_playing = false;
	/**
	 * True between requesting a media download and its ad_notify_media; while set, the wait timer
	 * never times out.
	 */
	private boolean wait_media = false;
	/**
	 * Each tracking event is posted at most once per playback; do_play_video_file clears all three
	 * flags.
	 */
	private boolean m_event_midpoint = false;
	private boolean m_event_firstQuartile = false;
	private boolean m_event_thirdQuartile = false;


	/**
	 * Seconds from playback start before skip (m_skipTime) or close (m_skipTime2) is revealed; 0
	 * means onServiceTimer never reveals that button.
	 */
	private int m_skipTime = 0;
	private int m_skipTime2 = 0;
	
	/**
	 * Identify the pending request so that ad_notify_download ignores notifications for another ad
	 * type or song.
	 */
	private int save_ad_type = 0;
	private String save_song_name = null;
	/**
	 * Media file owned by this controller; reset_media_url deletes it through the service before
	 * replacing or clearing it.
	 */
	private String private_media_url = null;

	private int wait_delay = 0;
	
	private VideoView video_player;
	
	/**
	 * Passed back in every activity callback and chooses pre- or post-roll in get_ad_type.
	 */
	private enum_state m_state = enum_state.t_empty;
	
	private Timer wait_timer;
	
	private static int get_ad_type(
			enum_state st) 
	{
		// Only the play-complete state asks for a post-roll; every other state asks for a pre-roll.
		return (enum_state.t_onPlayComplete == st) ? Native.ad_post_roll : Native.ad_pre_roll;
	}
	
	public AdController(
			MainActivity context)
	{
		mContext = context;
	}
	
	/**
	 * Returns true when an ad is being fetched or waited for, and false when ad_enabled is false
	 * or nothing is pending, so the caller can go on without an ad.
	 */
	public boolean loadLayout(
			enum_state st)
	{
		boolean result = false;
		if (ad_enabled) {
			
			m_state = st;
			// ad_download has just set is_waiting, so the else branch shows the wait screen unless
			// stop_wait_timer already ended the wait.
			String fname = ad_download(get_ad_type(st), Playlist.current_video_name());
			if (!Utils.empty_string(fname)) {
				if (wait_play_video_file(fname)) {
					result = true;
				}
			} else if (is_waiting) {
				mContext.loadLayout(R.layout.ad_wait, R.layout.ad_wait, null);
				init_wait_timer();
				result = true; 
			}
		}
		return result;
	}

	/**
	 * Does nothing until playback has started and the player reports a positive duration.
	 */
	public void onServiceTimer() {
		if (is_playing && null != video_player) {
			double duration = video_player.getDuration();
			if (duration > 0) {
				double time = video_player.getCurrentPosition();
				
				// Clamping keeps the fraction at most 1 so the clock index cannot exceed the array
				// length.
				if (time > duration) {
					time = duration;
				}
				
				ImageView clock_image = (ImageView)mContext.findViewById(R.id.ad_clock);
				if (null != clock_image) {
					// With duration 19000 and time 9500, 19*9500/19000 = 9.5 gives clock9; at time
					// == duration the index is 19, and the modulo wraps it to 0.
					int index = (int)(clockIds.length*time/duration);
					index %= clockIds.length;
					clock_image.setImageResource(clockIds[index]);
				}
				
				if (m_skipTime > 0) {
					// m_skipTime is in seconds and time in milliseconds, so a value of 5 reveals
					// skip at 5000 ms; the visibility is set again on every later tick.
					if (time >= m_skipTime*1000) {
						setVisible(R.id.ad_skip, true);
					}
				}
				
				if (m_skipTime2 > 0) {
					if (time >= m_skipTime2*1000) {
						setVisible(R.id.ad_close, true);
					}
				}
				
				if (!m_event_firstQuartile) {
					// Multiplying instead of dividing: with duration 20000 ms the first quartile
					// fires at 5000, the midpoint at 10000 and the third quartile at 15000.
					if (duration <= time * 4) {
						m_event_firstQuartile = true;
						mContext.service().ad_post_tracking(Native.ad_event_firstQuartile);
					}
				}
				
				if (!m_event_midpoint) {
					if (duration <= time * 2) {
						m_event_midpoint = true;
						mContext.service().ad_post_tracking(Native.ad_event_midpoint);
					}
				}

				if (!m_event_thirdQuartile) {
					if (duration * 3 <= time * 4) {
						m_event_thirdQuartile = true;
						mContext.service().ad_post_tracking(Native.ad_event_thirdQuartile);
					}
				}
			}
		}
	}

	/**
	 * Timer tasks run on a background thread, so the work touching views is posted to the UI
	 * thread.
	 */
	private void wait_timer_method() {
    	this.mContext.runOnUiThread(new wait_timer_runnable());
    }
	
	private void init_wait_timer() {
		// The null check stops a second timer from starting; the first tick runs with no delay.
		if (null == wait_timer) {
			wait_delay = 0;
			wait_timer = new Timer();
			wait_timer.schedule(
					new TimerTask() {
						@Override
						public void run() {
			            	wait_timer_method();
						}
					}, 
					0, 
					wait_timer_interval);
		}
	}
	
	private void stop_wait_timer() {
		if (null != wait_timer) {
			wait_timer.cancel();
			wait_timer = null;
		}
		// Clearing is_waiting also makes ticks already posted to the UI thread do nothing after
		// the cancel.
		wait_delay = 0;
		is_waiting = false;
	}
	
	class wait_timer_runnable implements Runnable {
        @Override
        public void run() {
        	if (is_waiting) {
        		wait_delay += wait_timer_interval;
        		// A pending media download keeps the wait going past the limit; ad_notify_media
        		// ends it instead.
        		if (wait_delay > wait_timer_limit && !wait_media) {
        			stop_wait_timer();
        			mContext.onAdTimeout(m_state);
        		} else {
        			if (wait_delay > wait_image_delay) {
        				ImageView wait_image = 
        	        			(ImageView)mContext.findViewById(R.id.ad_wait_image);
            			if (wait_image != null) {
                			wait_image.setVisibility(View.VISIBLE);
                			wait_image.setImageResource(waitIds[wait_index]);
                			// Cycles through the ten wait images, one per tick.
                			wait_index = (wait_index + 1) % waitIds.length;
            			}
        			}
        		}
        	}
        }
	}
	
	
	private void stopPlayback() {
		if (video_player!=null)
			video_player.stopPlayback();
		// The activity is told the ad is done even if no player was found.
		mContext.onAdComplete(m_state);
	}

	private void reset_media_url(String fname) {
		if (!Utils.empty_string(private_media_url)) {
			mContext.service().delete_media_file(private_media_url);
		}
		private_media_url = fname;
	}
	
	/**
	 * Always returns true; the outcome arrives later through ad_notify_media for the same URL.
	 */
	private boolean wait_play_video_file(String media_url) {
		reset_media_url(media_url);

		wait_media = true;
		mContext.service().media_download(media_url);
		return true;
	}

	private boolean do_play_video_file(String fname) {
		
		// Ends the wait first so the timeout cannot fire while the ad plays.
		stop_wait_timer();
		
		m_event_midpoint = false;
		m_event_firstQuartile = false;
		m_event_thirdQuartile = false;

		// The player layout must be loaded before the views below can be looked up.
		mContext.loadLayout(R.layout.ad_player, R.layout.ad_player_low, "AdPlayer");

		video_player = (VideoView)mContext.findViewById(R.id.ad_video_player);
		if (null != video_player) {
			video_player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Log.d("Dbg", "OnErrorListener: onError: " + what + ", " + extra);
					mContext.onAdVideoError(m_state);
					return false;
				}
			});
			
	        video_player.setMediaController(null);
			video_player.setOnCompletionListener(new CompletionListener());
			video_player.setVideoURI(Uri.parse(fname));
			video_player.start();
			video_player.requestFocus();
			// Volume and controls are set up only after start, once the player views exist.
			init_volume();
			init_controls();
			// Enables onServiceTimer's clock, button and quartile updates.
			is_playing = true;
			mContext.service().ad_post_impression();
			mContext.service().ad_post_tracking(Native.ad_event_creativeView);
			mContext.service().ad_post_tracking(Native.ad_event_start);
			return true;
		} else {
			mContext.onAdVideoError(m_state);
			return false;
		}
	}
	
    /**
     * Posts the complete event, then stops the player and hands control back to the activity.
     */
    class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
        	mContext.service().ad_post_tracking(Native.ad_event_complete);
        	stopPlayback();
        }
    }

    /**
     * Resets the flags and records the request; a non-empty result means the service already had
     * an ad file for it.
     */
    private String ad_download(
    		int ad_type, 
    		String song_name) 
    {
    	save_ad_type = ad_type;
		save_song_name = song_name;
		is_waiting = true;
		is_playing = false;
		wait_media = false;
    	return mContext.service().ad_download(ad_type, song_name);
	}

	public void ad_notify_download(
			int ad_type, 
			String song_name, 
			int ad_video, 
			String fname) 
	{
		// A notification is used only while waiting and only for the recorded type and song; ok
		// starts the media download, wait keeps waiting and any other value ends with onAdEmpty.
		if (is_waiting) {
			if (save_ad_type == ad_type && save_song_name.equals(song_name)) {
				if (Native.ad_video_ok == ad_video) {
					wait_play_video_file(fname);
				} else if (Native.ad_video_wait == ad_video) { // wait for video/image
				} else {
					stop_wait_timer();
					mContext.onAdEmpty(m_state);
				}
			}
		}
	}

	public void ad_notify_media(
			String media_url, 
			int ad_video, 
			String fname) 
	{
		// Matched only by URL against the owned media, not by the waiting flag.
		if (media_url.equals(private_media_url)) {
			wait_media = false;
			if (Native.ad_video_ok == ad_video) {
				do_play_video_file(fname);
			} else {
				stop_wait_timer();
				mContext.onAdEmpty(m_state);
			}
		}
	}
	
	private void set_mute_image(boolean checked) {
		ImageView mute_image = (ImageView)mContext.findViewById(R.id.ad_mute);
		if (mute_image != null) {
			mute_image.setImageResource(checked ? R.drawable.mute : R.drawable.unmute);
		}
	}

	private void set_mute_checked(boolean checked) {
		// Before the first playback there is no volume controller, so only the flag and icon
		// change.
		if (volume != null) {
			if (checked) {
				volume.muteVolume();
			} else {
				volume.unmuteVolume();
			}
		}
		mute_checked = checked;
		set_mute_image(checked);
	}
	
	private void init_volume() {
		volume = new BaseVolumeController(mContext);
		// A fresh controller per playback saves the current stream level and sets 40 of 100; with
		// 15 steps that gives 6.
		volume.saveVolume(40);
		mute_checked = false;
		set_mute_image(false);
	}
	
	private void init_controls() {

		// When extended controls are off, the title, label, close, mute and clock are hidden and
		// no timed reveals happen.
		boolean visible = mContext.service().ad_ext_controls();

		Button title_button = (Button) mContext.findViewById(R.id.ad_title);
		if (null != title_button) {
			// The title shows only when controls are visible and clickable; its text comes from
			// the service or a default string.
			boolean clickable = visible && mContext.service().ad_ext_isClickable();
			if (clickable) {
				String title = mContext.service().ad_ext_linkTxt();
				if (Utils.empty_string(title)) {
					title = mContext.getString(R.string.text_ad_ext_linkTxt);
				}
				title_button.setText(title);
			}
			title_button.setVisibility(clickable? View.VISIBLE: View.INVISIBLE);
		}
		
		setVisible(R.id.ad_label, visible);
		setVisible(R.id.ad_close, visible);
		// Skip always starts hidden and appears only through onServiceTimer.
		setVisible(R.id.ad_skip, false);
		setVisible(R.id.ad_mute, visible);
		setVisible(R.id.ad_clock, visible);

		
		if (visible) {
			m_skipTime = mContext.service().ad_ext_skipTime();
			m_skipTime2 = mContext.service().ad_ext_skipTime2();
			
			// With a close delay set, close stays hidden until onServiceTimer reaches m_skipTime2.
			if (m_skipTime2 > 0) {
				setVisible(R.id.ad_close, false);
			}
		} else {
			m_skipTime2 = 0;
			m_skipTime = 0;
		}
	}
	
	/**
	 * INVISIBLE keeps the view's layout space, so nothing shifts when buttons appear.
	 */
	private void setVisible(int id, boolean visible) {
		View view = mContext.findViewById(id);
		if (view != null) {
			view.setVisibility(visible? View.VISIBLE: View.INVISIBLE);
		}
	}
	
	public void onClickAdClose() {
		// Only posts the close event; playback is not changed here.
		mContext.service().ad_post_tracking(Native.ad_event_close);
	}
	
	public void onClickAdMute() {
		set_mute_checked(!mute_checked);
		// The flag is toggled first, so the posted event matches the new state.
		mContext.service().ad_post_tracking(mute_checked? Native.ad_event_mute: Native.ad_event_unmute);
	}
	
	/**
	 * Volume is restored even when nothing is playing, so a saved level is never left behind; a
	 * pending wait stops too.
	 */
	public void stopPlaying() {
		stop_wait_timer();
		if (is_playing) {
			is_playing = false;
			if (null != video_player) {
				video_player.stopPlayback();
			}
			// Passing null deletes the played media file and leaves no owned file.
			reset_media_url(null);
		}
		if (null != volume) {
			volume.restoreVolume();
		}
	}
	
}
