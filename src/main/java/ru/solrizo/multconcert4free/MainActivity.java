/*
 * Switches the app between its screens (home, playlist grid, info list, web pages and the video
 * player) through loadLayout. Playback actions first set the Playlist position, then offer the
 * AdController a chance to show an ad for that trigger, and PlayerController loads or plays
 * directly only when that offer is declined. Ad outcome callbacks come back here and return to the
 * player. m_ad_webview remembers that an ad's click-through page replaced the player, so the home
 * button goes back to playback.
 */
package ru.solrizo.multconcert4free;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;

public class MainActivity extends DownloadActivity 
{

	private AdController   m_ad = new AdController(this);
	private PlayerController m_player = new PlayerController(this);
	private boolean m_ad_webview = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features are requested before any layout is loaded below, because Android rejects
		// them once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Until downloads are complete the user starts on the playlist rather than the home
		// screen.
		if (download_status.complete)
		{
			loadLayoutHome();
		}
		else
		{
			onClickPlayList(null);
		}
	}

	@Override
	protected void onDestroy() 
	{
		m_ad.stopPlaying();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return true;
	}

	public void onClickHomePage(View v)
	{
		// After an ad's click-through page, home means back to the player, and the flag is cleared
		// so the next press goes home.
		if (m_ad_webview)
		{
			m_ad_webview = false;
			loadPlayer();
		}
		else
		{
			loadLayoutHome();
		}
	}
	
	private void loadLayoutHome()
	{
		loadLayout(R.layout.fullscreen, R.layout.fullscreen_low, "Home");
	}
	
	public void onClickExitPlayer(View v)
	{
		// In play-all mode leaving the player returns home; a session of selected songs returns to
		// the playlist.
		if (Playlist.is_play_all())
		{
			onClickHomePage(v);
		}
		else
		{
			onClickPlayList(v);
		}
	}
	
	public void onClickPlayList(View v) 
	{
		loadLayout(R.layout.playlist, R.layout.playlist_low, "PlayList");
		GridView grid_playlist = (GridView) findViewById(R.id.grid_playlist);
		// Create the adapter to convert the array to views
		grid_playlist.setAdapter(new ImageAdapter(this, is_low_ratio()));
	}
	
	public void onClickPlayAll(View v) 
	{
		Playlist.reset_song(true);
		if (!ad_loadLayout(enum_state.t_onClickPlayAll))
		{
			m_player.loadLayout();
		}
	}
	
	public void onClickPlaySelected(View v) 
	{
		Playlist.reset_song(false);
		if (!ad_loadLayout(enum_state.t_onClickPlaySelected))
		{
			m_player.loadLayout();
		}
	}
	
	public void onPlayComplete()
	{
		if (Playlist.next_song())
		{
			// On natural completion a t_onPlayComplete ad is tried first, then a t_onPlayNext ad,
			// and the next song plays only if both are declined.
			if (!ad_loadLayout(enum_state.t_onPlayComplete) && !ad_loadLayout(enum_state.t_onPlayNext))
				m_player.playSong();
		}
		else
		{
			onClickExitPlayer(null);
		}
	}
	
	public void onPlayNext()
	{
		if (Playlist.next_song())
		{
			if (!ad_loadLayout(enum_state.t_onPlayNext))
				m_player.playSong();
		}
	}
	
	public void onPlayPrev()
	{
		if (Playlist.prev_song())
		{
			if (!ad_loadLayout(enum_state.t_onPlayPrev))
				m_player.playSong();
		}
	}
	
	
	public boolean loadWebView(String url)
	{
		boolean ret = false;
		if (!Utils.empty_string(url))
		{
			loadLayout(R.layout.series, R.layout.series_low, "Series");
			
			WebView w = (WebView)findViewById(R.id.web_series);
			
			// keep navigation inside this WebView
			w.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading (WebView view, String url)
				{
				    // Loading the URL here and returning true stops the system from handing the
				    // link to another app.
				    view.loadUrl(url);
				    return true;
				}
			});
		
			w.loadUrl(url);
			ret = true;
		}
		return ret;
	}
	
	public void onClickSeries(View v) 
	{
		loadWebView(getString(R.string.multconcert_ru));
	}
	
	public void onClickInfo(View v) 
	{
		loadLayout(R.layout.info, R.layout.info_low, "Info");

		ListView list = (ListView) findViewById(R.id.list_info);

		list.setAdapter(new ListInfoAdapter(this, is_low_ratio()));
	}
	
	private boolean ad_loadLayout(enum_state t)
	{
		// The player is stopped before the ad request so the two never play at once; callers treat
		// a false result as no ad and load the player themselves.
		m_player.stopPlaying();
		return m_ad.loadLayout(t);
	}
	
	private void loadPlayer()
	{
		m_ad.stopPlaying();
		m_player.loadLayout();
	}
	
	private void loadPlayerNext(enum_state t)
	{
		// An ad that followed a completed song is chained to a t_onPlayNext ad before the player
		// returns; for any other trigger, or if that second ad is declined, the player loads at
		// once.
		if (enum_state.t_onPlayComplete != t || !ad_loadLayout(enum_state.t_onPlayNext))
		{
			loadPlayer();
		}
	}
	
	public void onAdEmpty(enum_state t)
	{
		loadPlayerNext(t);
	}
	
	public void onAdComplete(enum_state t)
	{
		loadPlayerNext(t);
	}
	
	public void onAdTimeout(enum_state t)
	{
		loadPlayer();
	}
	
	public void onAdVideoError(enum_state t)
	{
		loadPlayer();
	}
	
	public void onClickAdClose(View v)
	{
		m_ad.onClickAdClose();
		loadPlayer();
	}
	
	public void onClickAdSkip(View v)
	{
		loadPlayer();
	}
	
	public void onClickAdMute(View v)
	{
		m_ad.onClickAdMute();
	}
	
	public void onClickAdTitle(View v)
	{
		String url = m_service.ad_ClickThrough();
		if (!Utils.empty_string(url))
		{
			// Tracking is posted only when the click-through page actually loaded, and
			// m_ad_webview then routes the home button back to the player.
			m_ad.stopPlaying();
			m_ad_webview = loadWebView(url);
			if (m_ad_webview)
			{
				service().ad_post_ClickTracking();
				service().ad_post_addClick();
			}
		}
	}
	
	public void onClickBuyApp(View v) 
	{
		loadWebView(get_paid_app());
	}

	@Override
	protected void onServiceTimer() 
	{
		m_ad.onServiceTimer();
	}
	
	@Override
	public void ad_notify_download(int ad_type, String song_name, int ad_video, String fname) 
	{
		m_ad.ad_notify_download(ad_type, song_name, ad_video, fname);
	}
	
	@Override
	public void ad_notify_media(String media_url, int ad_video, String fname) 
	{
		m_ad.ad_notify_media(media_url, ad_video, fname);
	}
	
}
