/*
 * Fetches an ad and its bundled music from the "GetAD" service, sending the ad id with device
 * details such as model, OS version, screen size, IP, network type and carrier. On err_code 0 it
 * turns each entry of data.music into a MusicDto and a matching AudioItem, queues downloads for
 * audio not already stored locally, saves the MusicDto list to AppPreferences and sets
 * App.audioLoaded. It then takes the first entry of data.ad, stores its open mode and link, and
 * hands its image URL to PhotoDownloader. Any exception sends 995 to the handler, while a null
 * response or a non-zero err_code sends nothing.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.App;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.DeviceUtil;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.main.model2.AudioItem;
import cn.com.beltaren.guolongsleep.util.model.MusicDto;
import cn.com.beltaren.guolongsleep.util.common.PhotoDownloader;
import cn.com.beltaren.guolongsleep.util.net.IpAddressUtil;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class AdTask implements Runnable
{
	final String adId;

	final Handler handler;

	final Context context;

	AdTask(String id, Context ctx, Handler hand)
	{
		adId = id;
		context = ctx;
		handler = hand;
	}

	@Override
	public void run()
	{
		// prepare the request parameters which will be posted to server.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ad_id", adId);
		map.put("app_id", HeadsetState.versionCode);
		map.put("app_version", DeviceUtil.getAppVersion(context));
		map.put("device_id", DeviceUtil.getDeviceId(context));
		map.put("device_model", Build.MODEL);
		map.put("device_os", "Android");
		map.put("device_os_version", Build.VERSION.RELEASE);
		map.put("device_resolution_width", AudioState.screenWidth);
		map.put("device_resolution_height", AudioState.screenHeight);
		map.put("ip", IpAddressUtil.getIpAddress(context));
		map.put("network", DeviceUtil.getNetworkType(context));
		map.put("carrier", DeviceUtil.getCarrier(context));

		JSONObject jsonObject = new JSONObject(map);
		String params = jsonObject.toString();

		// post to server and get the feedback.
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("dataJson", params);
		Log.v("getAd", "PARAMS::" + properties);
		String resultStr = WebServiceClient.callWebService("GetAD", properties);

		if(resultStr != null)
		{
			Log.v("getAd", "resultStr::" + resultStr);
			try
			{
				jsonObject=new JSONObject(resultStr);
				int errCode = jsonObject.getInt("err_code");
				
				if (errCode == 0)
				{
					// update the music data
					jsonObject = jsonObject.getJSONObject("data");
					JSONArray jaMusic = jsonObject.getJSONArray("music");
					List<MusicDto> listMusicDto = new ArrayList<MusicDto>();
					MusicDto music;
					List<AudioItem> listAudioItem=new ArrayList<AudioItem>();
					AudioItem item;
					// Any music entry missing id, type, title, author, cover_small, cover_large or
					// audios throws and abandons the whole parse into the catch.
					for (int i = 0; i < jaMusic.length(); i++)
					{
						JSONObject explrObject = jaMusic.getJSONObject(i);

						music = new MusicDto();
						music.setId(explrObject.getInt("id"));
						music.setType(explrObject.getInt("type"));
						music.setTitle(explrObject.getString("title"));
						music.setAuthor(explrObject.getString("author"));
						music.setSmallMap(explrObject.getString("cover_small"));
						music.setBgIm(explrObject.getString("cover_large"));
						JSONArray audios = explrObject.getJSONArray("audios");
						Log.e("xz", "audioLis "+audios.toString());
						// Only the first audio of each entry is read; with an empty audios array
						// the MusicDto's audio id, type, volume and URL are left unset.
						if(audios.length() > 0){
							JSONObject audio = audios.getJSONObject(0);
							music.setAudioId(audio.getInt("id"));
							music.setAudiotype(audio.getInt("type"));
							music.setVolume(audio.getInt("volume"));
							music.setUrl(audio.getString("url"));
						}
						listMusicDto.add(music);
						// The AudioItem mirrors the MusicDto at the same index, so get(j) on both
						// lists below describes one entry; url and path both take the audio URL,
						// the icon takes the large cover, and mixId repeats the audio id.
						item=new AudioItem();
						item.setId(music.getId());
						item.setAudioId(music.getAudioId());
						item.setAuthor(music.getAuthor());
						item.setIcon(music.getBgIm());
						item.setLocalId("");
						item.setMemberId(""+AppPreferences.getMemberId(context));
						item.setNameEn(music.getTitle());
						item.setName(music.getTitle());
						item.setUrl(music.getUrl());
						item.setStatus(3);
						item.setType(music.getType());
						item.setPath(music.getUrl());
						item.setMixId(music.getAudioId());;
						item.setOrigin(12);
						listAudioItem.add(item);
					}
					
					// Downloads are queued only when the download service exists; the music list
					// is still saved below either way.
					if(listAudioItem.size()>0&&AudioState.downService!=null){
						Log.e("xx", "音频size...."+listAudioItem.size());
						for(int j=0;j<listAudioItem.size();j++){
							//如果本地存在此音频就不下载
							if(!AudioState.isAudioSaved(listMusicDto.get(j).getUrl())){
								Log.e("xx", "音频bu存在  下载....");
								//开启下载
								try {
									Log.e("xx", "自动下载    "+listAudioItem.get(j).getUrl());
									AudioState.downService.queueDownload(listAudioItem.get(j),1);
									// Each queued download is followed by a 300 ms pause on this
									// thread, so five missing audios hold it for about 1.5 s.
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}else{
								Log.e("xx", "音频已存在不下载....");
							}
						}
					}
					// The music list is saved and audioLoaded set before the ad section is parsed,
					// so a failure there still leaves both in place even though the handler gets
					// 995.
					AppPreferences.setProjectInfo(context, listMusicDto);
					Log.e("xx", "获取保存的音频 "+AppPreferences.getProjectInfo(context));
					App.audioLoaded = true;

					// update the ad image
					JSONArray jaAd = jsonObject.getJSONArray("ad");
					// Only the first ad is used; an empty ad array throws here and reaches the
					// catch.
					jsonObject = jaAd.getJSONObject(0);
					// optInt stores -1 when open_mode is absent, whereas a missing img_url or
					// ad_url throws; because the image download starts first, a missing ad_url
					// still leaves that download running.
					AppPreferences.setAdOpenType(context, 1, jsonObject.optInt("open_mode", -1));
					PhotoDownloader.downloadAd(context, 1, jsonObject.getString("img_url"), handler);
					AppPreferences.setHoriAdUrl(context, jsonObject.getString("ad_url"));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				handler.sendEmptyMessage(995);
				Log.v("getAd", "error");
			}
		}
	}
}
