/*
 * Runs the VideoView screen for MainActivity. loadLayout inflates the player layout and wires
 * error logging and a media controller whose next and previous buttons call back into the
 * activity, then plays the current Playlist song. playSong may be called for later songs only
 * after loadLayout has set video_player, and each completion is reported back through
 * onPlayComplete.
 */
package ru.solrizo.multconcert4free;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class PlayerController 
{
	private MainActivity mContext;
    private VideoView video_player;
    
	public PlayerController(MainActivity context)
	{
		mContext = context;
	}
	
    private MediaController mediaController;
	
	public void loadLayout()
	{
		mContext.loadLayout(R.layout.player, R.layout.player_low, "Player");

		// Get the VideoView widget
        video_player = (VideoView) mContext.findViewById(R.id.video_player); 
		
        video_player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("Dbg", "OnErrorListener: onError: " 
                		+ what +", " + extra);
                // Returning false leaves the error, once logged, to VideoView's own default
                // handling.
                return false;
            }});
     
        // Create a media controller
        mediaController = new MediaController(mContext, false);
        mediaController.setPrevNextListeners(new NextSongListener(), new PrevSongListener());

        video_player.setMediaController(mediaController);

		new VolumeController(mContext, mediaController);

		playSong();
	}
	
	public void playSong() 
	{
		// A bundled raw video is tried first, then the file name stored in the current song's
		// state.
		String file_name = mContext.file_resource_raw(Playlist.current_video_raw());
		if (Utils.empty_string(file_name))
		{
			file_name = Playlist.current_song_state().file_name; 
		}
		
		if (Utils.empty_string(file_name))
		{
			// With nothing to play, the user is sent back to the playlist.
			mContext.onClickPlayList(null);
		}
		else
		{
			video_player.setOnCompletionListener(new CompletionListener());

			// Set the URI to the VideoView
			video_player.setVideoURI(Uri.parse(file_name));

			video_player.start();
			video_player.requestFocus();

			String song_name = Playlist.current_song_name(); 
	        TextView text = (TextView)mContext.findViewById(R.id.text_song_name);
	        text.setText(song_name);
			
			mContext.sendTrackEvent("PlayVideo", song_name);
		}

	}
	
	public void stopPlaying()
	{
		// video_player is null until loadLayout has run, so stopping before the first load does
		// nothing.
		if (video_player != null)
		{
			video_player.stopPlayback();
		}
	}
	
	class NextSongListener implements View.OnClickListener 
	{   
		@Override
		public void onClick(View v) 
		{
			mContext.onPlayNext();
		}
	}
	
	class PrevSongListener implements View.OnClickListener 
	{   
		@Override
		public void onClick(View v) 
		{
			mContext.onPlayPrev();
		}
	}

	 class CompletionListener implements MediaPlayer.OnCompletionListener 
	 {
		@Override
		public void onCompletion(MediaPlayer mp) 
		{
			mContext.onPlayComplete();
		}
	 }
	
}
