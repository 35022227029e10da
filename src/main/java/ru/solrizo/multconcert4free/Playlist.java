/*
 * Holds the playlist's shared static state: per-song SongState objects, the user's check marks,
 * whether play-all mode is on, and the current position. The first rawCount positions are bundled
 * videos that start at full progress, while later ones show a progress image until complete.
 * next_song and prev_song walk only complete songs in play-all mode or when nothing is checked,
 * otherwise only checked songs, and wrap around at either end.
 */
package ru.solrizo.multconcert4free;

public class Playlist extends PlaylistMeta
{
	private static SongState[] m_state;
	private static boolean[] m_check;
	private static boolean m_play_all;
	private static int m_current_song;

	public static SongState getSongState(int position)
	{
		// States are built lazily on first access and sized by getCount; the first rawCount
		// entries get max_progress and their raw resource id.
		if (m_state == null)
		{
			m_state = new SongState[getCount()];
			for (int i=0; i < m_state.length; ++i)
			{
				m_state[i] = new SongState();
				if (i < rawCount())
				{
					m_state[i].progress = SongState.max_progress;
					m_state[i].raw = mVideoRaw[i];
				}
			}
		}
		
		return m_state[position];
	}
	
	private static int[] getImageProg(int position, boolean is_low)
	{
		int[] ret = null;
		
		// Only positions 1 to 9 have progress frames; any other position yields null.
		if (is_low)
		{
			switch (position)
			{
			case 1: ret = mProg1; break;
			case 2: ret = mProg2; break;
			case 3: ret = mProg3; break;
			case 4: ret = mProg4; break;
			case 5: ret = mProg5; break;
			case 6: ret = mProg6; break;
			case 7: ret = mProg7; break;
			case 8: ret = mProg8; break;
			case 9: ret = mProg9; break;
			default: break;
			}
		}
		else
		{
			switch (position)
			{
			case 1: ret = mProg1_2x; break;
			case 2: ret = mProg2_2x; break;
			case 3: ret = mProg3_2x; break;
			case 4: ret = mProg4_2x; break;
			case 5: ret = mProg5_2x; break;
			case 6: ret = mProg6_2x; break;
			case 7: ret = mProg7_2x; break;
			case 8: ret = mProg8_2x; break;
			case 9: ret = mProg9_2x; break;
			default: break;
			}
		}
		
		return ret;
	}
	
	public static int getSongResource(int position, boolean is_low)
	{
		SongState s = getSongState(position);
		
		// A non-raw song that is not complete shows a frame chosen by its progress. With 5 frames
		// and progress at half of max_progress, index = (4 * half) / max = 2, and the clamp keeps
		// progress above max inside the array.
		if (position >= rawCount() && !s.is_complete())
		{
			int[] p = getImageProg(position, is_low);
			if (p != null)
			{
				int count = p.length;
				int index = (int)((count-1) * s.progress / SongState.max_progress);
				if  (index >= count) 
				{
					index = count-1;
				}
				return p[index];
			}
			return 0;
		}
		return (is_low) ? mThumbIds[position] : mThumbIds_2x[position];
	}
	
    public static int getCount() 
    {
        return mThumbIds.length;
    }    

	public static int rawCount() 
	{
	    return mVideoRaw.length;
	}

	public static void checkVideo(int position, boolean isChecked)
	{
		if (m_check == null)
		{
			m_check = new boolean[getCount()];
		}
		
		// Marks are recorded only for complete songs, and isChecked also rejects incomplete ones,
		// so a song never counts as checked before it is complete.
		if (getSongState(position).is_complete())
		{
			m_check[position] = isChecked;
		}
	}

	public static boolean isChecked(int position)
	{
		return getSongState(position).is_complete() && m_check != null && m_check[position];
	}

	private static int countCheckList() 
	{
		int count = 0;
		for (int i=0; i < getCount(); ++i)
		{
			if (isChecked(i)) ++count;
        }
		return count;
	}
	
	private static boolean emptyCheckList() 
	{
		for (int i=0; i < getCount(); ++i)
		{
			if (isChecked(i)) 
			{
				return false;
			}
        }
		return true;
	}
	
	public static boolean is_play_all()
	{
		return m_play_all;
		
	}
	
	public static SongState current_song_state() 
	{
		return getSongState(m_current_song);
    }

	
	public static String current_song_name() 
	{
		return mSongName[m_current_song];
    }

	public static String current_video_name() 
	{
		return mVideoName[m_current_song];
    }

	public static int current_video_raw() 
	{
		return m_current_song < rawCount() ? mVideoRaw[m_current_song] : 0;
    }

	public static void reset_song(boolean play_all) 
	{
		m_play_all = play_all;
    	reset_current();
    }

	private static void reset_current() 
	{
	    // Play-all starts at position 0; selected mode starts at the first checked song and falls
	    // back to 0 when none is checked.
	    m_current_song = 0;
	    if (!m_play_all)
	    {
	    	for (int i=0; i < getCount(); ++i)
	    	{
	    		if (isChecked(i))
	    		{
	    			m_current_song = i;
	    			return;
	    		}
	    	}
	    }
	}

	private static void last_current() 
	{
		// Scans from the end: in play-all mode or with no marks it picks the last complete song,
		// otherwise the last checked one, and falls back to 0.
		for (int i=getCount()-1; i >= 0; --i)
    	{
			if (m_play_all || emptyCheckList())
			{
				if (getSongState(i).is_complete())
				{
	    			m_current_song = i;
	    			return;
				}
			}
			else if (isChecked(i))
    		{
    			m_current_song = i;
    			return;
    		}
    	}
		m_current_song = 0;
	}

	private static boolean next_enabled(int index)	
	{
		return (index + 1 < getCount());
	}
	
	public static boolean next_song() 
    {
		// At the last position the walk wraps to the start through reset_current.
		if (!next_enabled(m_current_song))
	    {
	    	reset_current();
	    }
	    else
	    {
	    	int i;
			if (m_play_all || emptyCheckList())
			{
		    	for (i=m_current_song; next_enabled(i); ++i)
			    {
			    	if (getSongState(i+1).is_complete())
			    	{
			    		m_current_song = i+1;
			    		return true;
					}
		    	}
		    }
	    	else
	    	{
		    	// With marks on 0 and 3 and current 1, this loop lands on 3; the next call, at the
		    	// last index, wraps to 0.
		    	for (i=m_current_song+1; i < getCount(); ++i)
		    	{
		    		if (isChecked(i))
		    		{
		    			m_current_song = i;
		    			return true;
		    		}
		    	}
	    	}
	    	reset_current();
	    } 
	    return true;
	}
    
    public static boolean prev_song() 
    {
	    // From position 0 the walk wraps to the end through last_current.
	    if (m_current_song <= 0)
	    {
			last_current();
	    }
	    else
	    {
	    	int i;
			if (m_play_all || emptyCheckList())
			{
		    	for (i=m_current_song; i > 0; --i)
			    {
			    	if (getSongState(i-1).is_complete())
			    	{
			    		m_current_song = i-1;
			    		return true;
					}
		    	}
		    }
	    	else
	    	{
		    	for (i=m_current_song-1; i >= 0; --i)
		    	{
		    		if (isChecked(i))
		    		{
		    			m_current_song = i;
		    			return true;
		    		}
		    	}
	    	}
	    	last_current();
	    } 
	    return true;
	}
}
