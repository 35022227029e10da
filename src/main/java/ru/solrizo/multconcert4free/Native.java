/*
 * Declares the JNI bridge to the mult_download native library: service lifecycle and timer,
 * listener registration, ad download, install and tracking posts, ad extension settings, and int
 * constants grouped by prefix. No method has a Java body, so every call runs in native code.
 */
package ru.solrizo.multconcert4free;

public class Native
{
	public native void start_service(String data_dir, 
			String tracking_id, 
			String service_host,
			String download_host,
			String device_id, 
			String sys_version,
			double save_interval_sec);
	public native void stop_service();
	public native boolean is_started();
	public native void on_timer();

	public native void NativeCallListener_init(NativeCallListener listener);
	public native void NativeCallListener_release();
	public native void save_state();

	/**
	 * ad_event_empty sits at -1, outside the 0 to 8 range of the other event codes.
	 */
	public static final int ad_event_empty = -1;
	public static final int ad_event_creativeView = 0;
	public static final int ad_event_start = 1;
	public static final int ad_event_midpoint = 2;
	public static final int ad_event_firstQuartile = 3;
	public static final int ad_event_thirdQuartile = 4;
	public static final int ad_event_complete = 5;
	public static final int ad_event_mute = 6;
	public static final int ad_event_unmute = 7;
	public static final int ad_event_close = 8;

	public native void ad_post_addClick();
	public native void ad_post_tracking(int ev);

	public static final int ad_pre_roll = 0;
	public static final int ad_post_roll = 1;
	public static final int ad_pause_roll = 2;

	public native String ad_download(int ad_type, String song_name); 
	public native String media_download(String media_url); 
	public native double install_progress(String file_name);
	public native String ad_install(String file_name, boolean force);
	public native boolean delete_media_file(String file_name);
	public native void ad_post_error(String error);
	public native void ad_post_impression();
	public native void ad_post_skipAd();

	public static final int ad_video_empty = 0;
	public static final int ad_video_ok    = 1;
	public static final int ad_video_wait  = 2;
	public static final int ad_video_error = 3;

	public native void get_config_data(String config_data_xml, String dev_id);
	public native boolean ad_ext_isClickable();
	public native boolean ad_ext_controls();
	public native int ad_ext_startTime();
	public native String ad_ext_linkTxt();
	public native String ad_ext_skipAd();
	public native int ad_ext_skipTime();
	public native int ad_ext_skipTime2();
	public native String ad_ext_addClick();

	public native void ad_post_ClickTracking();
	public native String ad_ClickThrough();
	
	/**
	 * These names match the t_update parameter of NativeCallListener.ad_notify_config.
	 */
	public static final int t_update_ignore = 0;
	public static final int t_update_must = 1;
	public static final int t_update_advise = 2;
	
	/**
	 * This runs once, when the class is first initialized, so the library is loaded before any
	 * native method can be called; if the library cannot be found, class initialization fails with
	 * UnsatisfiedLinkError.
	 */
	static
	{
		System.loadLibrary("mult_download");
	}
}
