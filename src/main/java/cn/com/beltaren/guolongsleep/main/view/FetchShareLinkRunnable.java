/*
 * Builds a share preview request from the popup's title, mix id and audio list and from the first
 * stored family member, then posts it to the web service and reports the outcome to the given
 * Handler. On err_code 0 it stores the returned url in popup.shareLink and, unless the type is
 * copy (6), configures the Weixin share content; it then sends what=0 with the share type as obj.
 * A nonzero err_code is sent as an empty message with that code, and a null reply or any exception
 * sends 11.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取分享链接Runnable
 */
class FetchShareLinkRunnable implements Runnable {
	final SharePopupWindow popup;
	final int shareType;
	final Handler handler;
	
	FetchShareLinkRunnable(SharePopupWindow popup,int shareType,Handler handler){
		this.popup=popup;
		this.shareType=shareType;
		this.handler=handler;
	}
	
	@Override
	public void run() {
		//---数据交互
		String URL=null;
		String resultStr="";
		
		JSONArray audios=new JSONArray();
		// Each audio map becomes one JSON object in the array sent as audios.
		for(int i=0;i<popup.audioList.size();i++){
			HashMap<String,Object> elem=popup.audioList.get(i);
			JSONObject object=new JSONObject(elem);
			audios.put(object);
		}
		try{
			FamilyMember family = null;
			FamilyIfcImpl familyDao = new FamilyIfcImpl(SharePopupWindow.appContext);
			//取第一个family
			List<FamilyMember> familys = familyDao.getAllFamilies();
			// Only the first member is used. With none, family stays null, so the getAvatar call
			// below throws into the outer catch, which sends 11.
			if (null != familys && familys.size() > 0) {
		    	family = familys.get(0);
		    }
			//构造数据请求域名
			URL="GetMixAudioPreviewForShare";
			HashMap<String,Object> preDataJson=new HashMap<String,Object>();
			preDataJson.put("title", popup.shareTitle);//标题
			preDataJson.put("avatar", family.getAvatar());//头像
			preDataJson.put("name",family.getName());//用户昵称
			preDataJson.put("content",  "");//标签
			preDataJson.put("mix_audio_id",popup.mixAudioId);//混音id
			preDataJson.put("audios",audios);//上传混音的音频数据
			//构造数据请求参数
			HashMap<String,String> data=new HashMap<String,String>();
			// Request parameters are the app version code as appId, plus the member id and client
			// key from preferences.
			data.put("appId",String.valueOf(HeadsetState.versionCode));
			data.put("memberId", String.valueOf(AppPreferences.getMemberId(SharePopupWindow.appContext)));
			data.put("clientKey", AppPreferences.getClientKey(SharePopupWindow.appContext));
			JSONObject jsonObject=new JSONObject(preDataJson);
			// url starts empty, so the check below passes and the service is called; on success
			// the server's url replaces it.
			preDataJson.put("url","");//获取分享链接
			data.put("dataJson", jsonObject.toString());
			Log.v("Share", data.get("dataJson"));
			if(preDataJson.get("url").equals("")){
				Log.v("Share", "data::url="+preDataJson.get("url"));
				resultStr = WebServiceClient.callWebService(URL,data);//开始提交数据
			}
			
			if (resultStr == null) {
				// 返回值不存在
				Log.v("MainActivity", "error");
				handler.sendEmptyMessage(11);
				return;
			}
			Log.v("Share", "resultStr::"+resultStr);
			JSONObject resp = null;
			try{
				// A reply that is not JSON, or that lacks err_code, throws here and ends as
				// message 11.
				resp = new JSONObject(resultStr);
				int err_code = resp.getInt("err_code");
	
				if (err_code == 0) {//正确获取到返回值
					//---设定分享链接地址
					preDataJson.put("url", resp.getJSONObject("data").getString("url"));//设置分享链接
					
					//---分享的内容
					String shareAuthor = popup.authorName.length() > 0 ? popup.authorName : family.getName();
					popup.shareLink=preDataJson.get("url").toString();//分享链接
					//---微信分享(标题,内容,默认的缩略图资源,分享链接)，复制链接(6)时不设置
					if (shareType != 6){
						popup.shareUtil.configureWeixin(popup.shareTitle, "制作人:" + shareAuthor,
								R.drawable.share_icon, popup.shareLink);//设置微信信息
					}
					Log.v("Share", "success");
					Log.v("Share", "err_code::" + err_code);
					
					//异步UI消息
	    			Message message=Message.obtain();
	    			// what carries the err_code (0 here) and obj carries the boxed share type,
	    			// which the handlers unbox.
	    			message.what=err_code;
	    			message.obj=shareType;
	    			handler.sendMessage(message);
					return;
	
				}else{
					//参数错误
					Log.v("Share", "err_code::" + err_code);
					handler.sendEmptyMessage(err_code);
					return;
					
				}
			}catch(Exception e){
				e.printStackTrace();
				Log.v("MainActivity", "error");
				handler.sendEmptyMessage(11);
				return;
			}
			
		}
		catch(Exception e){
			e.printStackTrace();
			Log.v("MainActivity", "error");
			handler.sendEmptyMessage(11);
		}
	}
}
