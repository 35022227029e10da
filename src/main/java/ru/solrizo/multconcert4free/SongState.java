package ru.solrizo.multconcert4free;

public class SongState {

	final static public double  max_progress = 1.0;
	
	public int raw = 0; // raw resource id, full file is found
	public String file_name; // complete file name, full file is found in memory
	
	public boolean stopped = false; // load process has stopped by error or by user's decision
	
	public double progress = 0.0f; // range is 0..1
	public int resource = 0; // last resource id
	
	public boolean  is_complete()
	{
		// Zero raw id means none found; either a raw id or a file name is enough.
		return (raw != 0) || !Utils.empty_string(file_name);
	}
	
	public boolean is_done()
	{
		// A stopped load counts as done even when nothing was found.
		return stopped || is_complete();
	}
}
