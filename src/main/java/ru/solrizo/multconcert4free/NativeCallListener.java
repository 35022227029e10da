/*
 * Methods a listener passed to Native.NativeCallListener_init must provide: ad messages, config
 * with an update kind, and download and media results.
 */
package ru.solrizo.multconcert4free;

interface NativeCallListener
{
	public void ad_show_message(String json_message);
	public void ad_notify_config(String xml_config_data, String dev_id, int t_update);
	public void ad_notify_download(int ad_type, String song_name, int ad_video, String fname);
	public void ad_notify_media(String media_url, int ad_video, String fname);
}
