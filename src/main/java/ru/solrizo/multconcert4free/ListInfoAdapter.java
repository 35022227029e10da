/*
 * Feeds a list with one row per playlist position, each pairing an image from
 * Playlist.mImageIds_2x with HTML text from Playlist.mInfoText rendered through Html.fromHtml. The
 * row count comes from Playlist.getCount, so both arrays must hold at least that many entries.
 */
package ru.solrizo.multconcert4free;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ListInfoAdapter  extends BaseAdapter
{
	private Context mContext;
	/**
	 * When set, getRowText swaps h3 headings for bold tags, so rows on low-ratio screens show bold
	 * text instead of the enlarged heading style.
	 */
	private boolean mLowRatio;
	
	public ListInfoAdapter(Context c, boolean is_low) {
	    mContext = c;
	    mLowRatio = is_low;
	}

	public int getCount() 
	{
	    return Playlist.getCount();
	}

	/**
	 * Items have no backing object or id here; getView builds each row from its position alone.
	 */
	public Object getItem(int position) 
	{
	    return null;
	}

	public long getItemId(int position) 
	{
	    return 0;
	}

	private String getRowText(int position) 
	{
		String s = Playlist.mInfoText[position];
		if (mLowRatio)
		{
			s = s.replace("<h3>", "<b>").
					replace("</h3>", "</b>");
		}
		return s;
	}
	// inflate a new row (image and HTML text) for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) 
	{
	    LayoutInflater inflater = 
	    		(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    View rowView = inflater.inflate(R.layout.info_row, parent, false);
	    
	    ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView);
	    imageView.setImageResource( Playlist.mImageIds_2x[position] );
	    
        TextView textView = (TextView) rowView.findViewById(R.id.textView);
        textView.setText( Html.fromHtml( getRowText(position) ) );

	    return rowView;
	}

}
