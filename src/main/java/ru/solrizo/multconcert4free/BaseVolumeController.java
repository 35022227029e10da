/*
 * Saves, mutes and restores the music stream volume on a 0 to 100 progress scale mapped onto the
 * device's volume steps. Mute and unmute keep the level before mute, and save and restore keep the
 * level before a save, each pair in its own slot. A flag guards each pair, so calling mute or save
 * twice does not overwrite the stored level.
 */
package ru.solrizo.multconcert4free;

import android.content.Context;
import android.media.AudioManager;

class BaseVolumeController {
	
	private int max_volume;
	/**
	 * Last level set or read here; max_volume is read once, in the constructor.
	 */
	private int current_volume;
	
	private boolean is_mute = false;
	private int unmute_volume;

	private boolean is_saved = false;
	private int save_volume;
	
	protected static int max_progress = 100;
	protected MainActivity mContext;
	
	public BaseVolumeController(MainActivity context) {
		mContext = context;
		AudioManager audio = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		max_volume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		current_volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	private int getStreamVolume() {
		AudioManager audio = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private void setStreamVolume(int val) {
		current_volume = val;
		AudioManager audio = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, current_volume, 0);
	}
	
	private int getStreamMaxVolume() {
		AudioManager audio = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		return audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	protected void setVolumeProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		} else if (progress > max_progress) {
			progress = max_progress;
		}
		// Integer math rounds down: with 15 steps, progress 40 gives 15*40/100 = 6.
		int val = max_volume*progress/max_progress;
		setStreamVolume(val);
	}

	protected int currentProgress() {
		current_volume = getStreamVolume();
		// With 7 of 15 steps this returns 700/15 = 46.
		return max_progress*(current_volume)/(max_volume);
	}
	
	public void muteVolume() {
		if (!is_mute) {
			is_mute = true;
			// Reads the live stream level, so changes made elsewhere since construction are kept
			// for unmute.
			unmute_volume = getStreamVolume();
			setStreamVolume(0);
		}
	}
	
	public void unmuteVolume() {
		if (is_mute) {
			is_mute = false;
			setStreamVolume(unmute_volume);
		}
	}
	
	public void saveVolume(int progress) {
		if (!is_saved) {
			is_saved = true;
			// The level is read before setVolumeProgress changes it, so restoreVolume returns to
			// the level the user had.
			save_volume = getStreamVolume();
			setVolumeProgress(progress);
		}
	}

	public void restoreVolume() {
		if (is_saved) {
			is_saved = false;
			setStreamVolume(save_volume);
		}
	}

}
