/*
 * Base activity that starts the native service with storage, device and display details, and runs
 * a 200 ms timer that ticks the service on the UI thread. It installs the playlist songs from
 * rawCount up through ad_install. If the first pass leaves any song unfinished, a dialog asks for
 * approval; OK makes each timer tick continue installing until all are done, then calls
 * onDownloadComplete, while cancel marks the unfinished songs stopped. Subclasses hook in through
 * onDownloadComplete and onServiceTimer, and the listener callbacks here only show toasts.
 */
package ru.solrizo.multconcert4free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.widget.ToggleButton;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadActivity extends TrackerActivity 
	implements NativeCallListener {
	
	private static final int service_timer_interval_msec = 200;
	/**
	 * Passed to start_service in seconds.
	 */
	private static final double service_save_interval_sec = 30.0;
	
	private String config_paid_app;
	
	/**
	 * One service per activity, started in onCreate and stopped in onDestroy.
	 */
	protected Native m_service = new Native();
	
	public Native service() {
		return m_service;
	}
	
	/**
	 * started is set in init_service; complete becomes true when every install finishes or the
	 * user cancels; approved is set only by the dialog's OK.
	 */
	protected class DownloadStatus {
		public boolean started;
		public boolean complete;
		public boolean approved;
        public DownloadStatus(boolean started, boolean complete) {
        	this.started = started;
        	this.complete = complete;
        	approved = false;
        }
	}

	protected DownloadStatus download_status = 
			new DownloadStatus(false, false);
	
	private void showApproveDialog(String msg) {
		 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		 alertDialog.setTitle(getString(R.string.app_name));
		 alertDialog.setMessage(msg);
		 alertDialog.setButton(
				 AlertDialog.BUTTON_POSITIVE, 
				 "OK",
				 new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
				      approved_download();
			          return;
			        } });
		 alertDialog.setButton(
				 DialogInterface.BUTTON_NEGATIVE, 
				 "Отмена", 
				 new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
					  cancel_download();
			          return;
			        } });
		 // The back key and a touch outside the dialog cancel the download as "Отмена" does.
		 alertDialog.setOnCancelListener(
				 new DialogInterface.OnCancelListener() {
			        public void onCancel(DialogInterface dialog) {
					  cancel_download();
			        } });
		 alertDialog.show();
	}
	
	/**
	 * Hook for subclasses; not called after a cancel, because cancel sets complete and
	 * update_progress then skips its work.
	 */
	protected void onDownloadComplete() {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init_service();
    }

    @Override
    protected void onDestroy() {
	   	 stop_service();
	   	 super.onDestroy(); 
    }
    
    protected int getVersion() {
   	 int version = 0;
   	 try {
   		 version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
   	 } catch (PackageManager.NameNotFoundException e) {
   		 e.printStackTrace();
   	 }
   	 return version;
   	 
   }
    
    private void init_service() {

   	 // The listener is registered before the service starts, so its callbacks reach this activity.
   	 m_service.NativeCallListener_init(this);
   	
   	
   	 String sys_version = Build.VERSION.RELEASE;
   	 Display display = getWindowManager().getDefaultDisplay();
   	 int w = display.getWidth();
   	 int h = display.getHeight();
   	 
   	 // For release R on a 720x1280 display the string becomes R/w_720_h_1280.
   	 sys_version += "/w_" + w + "_h_" + h;
   	 
   	 
   	 m_service.start_service(
   			 get_file_storage(),
   			 getString(R.string.ga_trackingId),
   			 getString(R.string.service_host), 
   			 getString(R.string.download_host),
   			 get_device_id(),
   			 sys_version, 
   			 service_save_interval_sec);

   	 if (!m_service.is_started()) {
   		 // Only a debug message; setup continues with the timer and installs anyway.
   		 DebugMessage("service is not started");
   	 }
   	 
   	 init_service_timer();
   	 get_config_data();
   	 download_status.started = true;

   	 // The first install pass runs with is_paused true; anything unfinished needs the user's
   	 // approval.
   	 download_status.complete = ad_install(true);
	if (!download_status.complete) {
		showApproveDialog(getString(R.string.text_approve_download));
	}

   	 // started was just set, so this fires only when the first pass already found every song
   	 // installed.
   	 if (download_status.started && download_status.complete) {
   	 	onDownloadComplete();
   	 }
   	 
    }
  
    private void stop_service() {
   	 
   	 stop_service_timer();
   	 
   	 m_service.stop_service();
   	 m_service.NativeCallListener_release();
   	 
    }

    /**
     * Returns "T" plus the telephony id when it has a non-zero digit, else "S" plus the settings
     * id; an exception, null, empty or all-zero id takes the settings path.
     */
    private String get_device_id() {
   	 String result = "0";
		 try {
			 TelephonyManager tManager =
					 (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			 if (tManager != null) {
				 result = tManager.getDeviceId();
			 }
		 } catch (Exception e) {	     
			 result = null;
		 }			
		 // a telephony id made only of zeros is treated as missing
		 if (result != null) {
			 for (int i = 0; i < result.length(); ++i) {
				 if (result.charAt(i) != '0') {
					 return "T" + result;
				 }
			 }
		 }
		 result = Settings.System.getString(
				 this.getContentResolver(), 
				 Settings.Secure.ANDROID_ID);
		 return "S" + result;
    }
  
    

    /**
     * True if the directory exists or was created; a toast reports the creation or the failure.
     */
    private boolean make_dirs(File dataPath) {

   	 if (!dataPath.exists()) {
   		 
   		 if (!dataPath.mkdirs()) {
   			 ToastMessage(getString(R.string.error_make_storage) + dataPath.getAbsolutePath());
   			 return false;
   		 }
   		 ToastMessage(getString(R.string.created_storage) + dataPath.getAbsolutePath());
   		 
   	 }
   	 return true;
    }
    
    /**
     * Uses Android/data/<package>/files on mounted external storage, else the app's internal files
     * directory.
     */
    private String get_file_storage() {
   	 if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
    		
    		File dataPath = new File(
    				new File(
    						new File(
    								Environment.getExternalStorageDirectory(), 
    								"Android/data"), 
    						getPackageName()), 
    				"files");
    		if (make_dirs(dataPath)) {
    			return dataPath.getAbsolutePath();
    		}
    	}
    	
    	return this.getFilesDir().getAbsolutePath();
    }
 
    private void approved_download() {
 	   download_status.approved = true;
 	   // From here the service timer drives update_progress, which calls ad_install(false) each
 	   // tick until done.
 	   download_status.complete = ad_install(true);
    }
 
    private void cancel_download() {
  	   download_status.approved = false;
  	   // Setting complete stops update_progress, and only songs not yet done are marked stopped.
  	   download_status.complete = true;
  	   for (int i = Playlist.rawCount(); i < Playlist.getCount(); ++i) {
  		   SongState s = Playlist.getSongState(i);
  		   if (!s.is_done()) {
  			   s.stopped = true;
  		   }
  	   }
    }
 
    /**
     * Walks songs from rawCount to getCount; returns true only if every unfinished song yields a
     * file name, and an empty range returns true. A song that gets a file is set to max_progress
     * and the state is saved; others take the service's progress.
     */
    private boolean ad_install(boolean is_paused) {
	 	boolean done = true;
	 	for (int i = Playlist.rawCount(); i < Playlist.getCount(); ++i) {
	 		SongState s = Playlist.getSongState(i);
	 		if (!s.is_done()) {
	 			String song_name = Playlist.mVideoName[i];
	 			String fname = m_service.ad_install(song_name, is_paused);
	 			if (Utils.empty_string(fname)) {
	 				done = false;
	 				s.progress = m_service.install_progress(song_name);
	 			} else {
	 				s.progress = SongState.max_progress;
	 				s.file_name = fname;
	 				m_service.save_state();
	 			}
	 		}
	 	}
	 	return done;
    }
 
    
    private void set_button_drawable(int id, int res) {
 	 	// A zero resource is skipped; button ids equal playlist positions, as ImageAdapter assigns
 	 	// them.
 	 	if (res != 0) {
 	 		ToggleButton button = (ToggleButton)findViewById(id);
 	 		if (null != button) {
 				button.setBackgroundDrawable(getResources().getDrawable(res));
 			}
 		}
    }

    private void update_button_images() {
    	boolean is_low = is_low_ratio();
    	for (int i = Playlist.rawCount(); i < Playlist.getCount(); ++i) {
    		SongState s = Playlist.getSongState(i);
    		int res = Playlist.getSongResource(i, is_low);
    		// Only changed images are reapplied, so each tick does not reset every background.
    		if (res != s.resource) {
    			s.resource = res;
    			set_button_drawable(i, res);
    		}
    	}
    }

    private void update_progress() {
    	// Works only after approval and before completion; the first pass that finishes calls
    	// onDownloadComplete, and complete blocks any repeat.
    	if (!download_status.complete && download_status.approved) {
    		if (ad_install(false)) {
    			download_status.complete = true;
    		}
    		update_button_images();
    		if (download_status.complete) {
    			onDownloadComplete();
    		}
    	}
    }
    
    protected void onServiceTimer() {
    }
    
    class ServiceRunnable implements Runnable {
        @Override
        public void run() {
	       	 // Order per tick: service timer, install progress, then the subclass hook.
	       	 m_service.on_timer();
	       	 update_progress();
       	 	 onServiceTimer();
        }
    }

    private void ServiceTimerMethod() {
    	this.runOnUiThread(new ServiceRunnable());
    }

    private Timer service_timer;
    
    private void init_service_timer() {
   	 // The null check stops a second timer; the first tick runs with no delay on the timer thread
   	 // and is posted to the UI thread.
   	 if (null == service_timer) {
   		 service_timer = new Timer();
   		 service_timer.schedule(
   				 new TimerTask() {
   					 @Override
   					 public void run() {
   						 ServiceTimerMethod();
   					 }
   				 }, 
   				 0, 
   				 service_timer_interval_msec);
   	 }
    }
    
    private void stop_service_timer() {
    	if (null != service_timer) {
    		service_timer.cancel();
    		service_timer = null;
    	}
    }
 
    
    private void get_config_data() {
    }
    
    protected String get_paid_app() {
    	return getString(R.string.buy_app);
    }
    
    @Override
    public void ad_show_message(String s) {
    	ToastMessage(s);
    }

    @Override
    public void ad_notify_download(
    		int ad_type, String song_name, int ad_video, 
    		String fname) 
    {
    	ToastMessage("ad_notify_download");
    }

    @Override
    public void ad_notify_config(String paid_app, String free_app, int update) {
    	// Kept in config_paid_app; get_paid_app returns a string resource instead.
    	config_paid_app = paid_app;
    	ToastMessage(config_paid_app);
    }

    @Override
    public void ad_notify_media(String media_url, int ad_video, String fname) {
    	ToastMessage("ad_notify_media");
    }

}
