/*
 * Grid adapter that builds one ToggleButton per playlist entry, using the song's drawable as a
 * background at its intrinsic size and taking its checked state from Playlist. Toggling a button
 * writes the new state back through Playlist.checkVideo for that position.
 */
package ru.solrizo.multconcert4free;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class ImageAdapter extends BaseAdapter {
	
	private Context mContext;
	private boolean mLowRatio;
	
	public ImageAdapter(Context c, boolean is_low_ratio) {
		mContext = c;
		mLowRatio = is_low_ratio;
	}
	
	@Override
	public int getCount() {
		return Playlist.getCount();
	}

	@Override
	public Object getItem(int position) {
		// No item objects or stable ids are offered.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	private Drawable getDrawable(int position) {
  	 	int res = Playlist.getSongResource(position, mLowRatio); 
  	 	// Records the resource in the song state so DownloadActivity.update_button_images can tell
  	 	// when an image has changed.
  	 	Playlist.getSongState(position).resource = res;
 		return mContext.getResources().getDrawable(res);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		Drawable d = getDrawable(position);
		
		// A new button is built on each call; the passed view is not reused.
		ToggleButton button = new ToggleButton(mContext);
		// The id equals the position, which DownloadActivity uses to find the button again.
		button.setId(position);
		button.setText("");
		button.setTextOff("");
		button.setTextOn("");
		// Set before the listener is attached, so the initial state does not call checkVideo.
		button.setChecked(Playlist.isChecked(position));
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(d.getIntrinsicWidth(), d.getIntrinsicHeight());
		button.setLayoutParams(params);
		button.setOnCheckedChangeListener(new ToggleListener(position));
		button.setBackgroundDrawable(d);
		return button;
	}
	
	class ToggleListener implements ToggleButton.OnCheckedChangeListener {
		private int mPosition;
		
		public ToggleListener(int position) {
			mPosition = position;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Playlist.checkVideo(mPosition, isChecked);
		}
	}

}
