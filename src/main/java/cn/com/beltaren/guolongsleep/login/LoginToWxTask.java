/*
 * Performs the WX login against the web service on whatever thread runs it. It sends the token
 * fields, appId, platformId 2 and the activity's ip to LoginForOpenPlatform and parses the JSON
 * reply. On err_code 0 it stores the client key, member id, feature flags, QQ health authorization
 * and type 1 service data in AppPreferences. It then saves the returned profile to the local
 * database when one came back, switches the login flags to WX and reports 0 with the server
 * message. Other codes are passed on with the message; a null reply or bad JSON reports 2000.
 */
package cn.com.beltaren.guolongsleep.login;

import android.util.Log;

import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.model.WXLoginUser;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginToWxTask implements Runnable{
	final LoginActivity activity;
	final WXLoginUser token;
	
	LoginToWxTask(LoginActivity activity,WXLoginUser token){
		this.activity=activity;
		this.token=token;
	}
	public void run() {
		Map<String,Object> params=new HashMap<String,Object>();
		params.put("appId", HeadsetState.versionCode);
		params.put("platformId", 2);
		params.put("openId", token.getOpenId());
		params.put("accessToken", token.getAccessToken());
		params.put("expiryDate", token.getExpiresIn());
		params.put("infoJson",null);
		// Reads ip as it stands when this runs, which is whatever IpLookupThread has written by
		// then, if anything.
		params.put("loginIP",activity.ip);
		Log.v("loginToWX", "PARAMS::"+params);
		String resultStr=WebServiceClient.callWebService("LoginForOpenPlatform", params);
		Log.v("loginToWX", "resultStr::"+resultStr);
		// A null reply from callWebService reaches the else branch and is reported as 2000 without
		// writing any preferences.
		if(resultStr!=null){
			JSONObject jsonObject=null;
			try {
				jsonObject=new JSONObject(resultStr);
				int err_code=jsonObject.getInt("err_code");
				String msg=jsonObject.getString("msg");
				switch (err_code) {
				case 0:
					// From here on jsonObject is the data object, so id, clientKey, the activate
					// flags, qq and services are read from data, not from the top level.
					jsonObject=jsonObject.getJSONObject("data");
					// This and the other JSON getters throw JSONException when a key is missing,
					// which jumps to the catch after some preferences above may already be
					// written.
					JSONObject familyObject=jsonObject.getJSONObject("info");
					String clientKey=jsonObject.getString("clientKey");
					AppPreferences.setClientKey(activity.context, clientKey);
					AppPreferences.setMemberId(activity.context, jsonObject.getInt("id"));
					// Relies on setMemberId having been stored on the line before, because the id is
					// read back from preferences.
					activity.handlePushAction(1001, AppPreferences.getMemberId(activity.context)+"");
					AppPreferences.setActivateBoneConduction(activity.context,jsonObject.getBoolean("is_activate_bone_conduction"));
					AppPreferences.setActivateUploadAudio(activity.context,jsonObject.getBoolean("is_activate_upload_audio"));
					AppPreferences.setActivatePillow(activity.context,jsonObject.getBoolean("is_activate_pillow"));
					AppPreferences.setActivateHeadPad(activity.context,jsonObject.getBoolean("is_activate_headrest"));
					AppPreferences.setActivateSnoreMonitor(activity.context,jsonObject.getBoolean("is_activate_snoring"));
					AppPreferences.setActivateMattess(activity.context,jsonObject.getBoolean("is_activate_mattress"));
					AppPreferences.setActivateHeadBand(activity.context,jsonObject.getBoolean("is_activate_headband"));
					//qq账户是否授权健康服务平台
					if(jsonObject.has("qq")){
						JSONObject qqObject=jsonObject.getJSONObject("qq");
						boolean qqAuthorized=qqObject.getBoolean("is_qq_health_accredit");
						AppPreferences.setQqHealth(activity.context, qqAuthorized);
						if(qqAuthorized){
							AppPreferences.setQqHealthOpenId(activity.context, qqObject.getString("open_id"));
							AppPreferences.setQqHealthToken(activity.context, qqObject.getString("access_token"));
						}else{
							// An account that is not authorized also clears any QQ open id and
							// token stored by an earlier login.
							AppPreferences.setQqHealthOpenId(activity.context, null);
							AppPreferences.setQqHealthToken(activity.context, null);
						}
					}
					//读付费信息
					if(jsonObject.has("services")){
					JSONArray services=jsonObject.getJSONArray("services");
						for(int i=0;i<services.length();i++){
							JSONObject serviceJo=services.getJSONObject(i);
							// Only entries with type_id 1 are stored; if several match, each
							// overwrites the previous, so the last one in the array wins.
							if(serviceJo.getInt("type_id")==1){
									AppPreferences.setActivePhone(activity.context, serviceJo.getString("phone"));
									AppPreferences.setExpirationDate(activity.context, serviceJo.getString("expiration_date"));
									AppPreferences.setEffectiveDate(activity.context, serviceJo.getString("effective_date"));
									AppPreferences.setIsExpiration(activity.context, serviceJo.getBoolean("is_expiration"));							
							}
						}
					}
					Log.v("loginToWX", "familyObject.length()::"+familyObject.length());
					// An empty info object skips the local profile save and leaves the stored
					// nickname and user name unchanged.
					if(familyObject.length()>0){
						FamilyMember family=new FamilyMember();
						family.setMemberId(jsonObject.getInt("id"));
						family.setFamilyId(familyObject.getInt("family_id"));
						family.setAvatar(familyObject.getString("avatar"));
						family.setName(familyObject.getString("name"));
						family.setRealName(familyObject.getString("real_name"));
						family.setGender(familyObject.getInt("gender"));
						family.setBirthday(familyObject.getString("birthday"));
						family.setWeight((float) familyObject.getDouble("weight"));
						family.setHeight(familyObject.getInt("height"));
						family.setWaistline(familyObject.getInt("waistline"));
						family.setHipline(familyObject.getInt("hipline"));
						family.setPhone(familyObject.getString("phone"));
						//add current user to local db
						FamilyIfcImpl familyIfcImpl=new FamilyIfcImpl(activity.context);
						familyIfcImpl.addFamily(family);
						
						AppPreferences.setNickName(activity.context, family.getName());
						AppPreferences.setUserName(activity.context, family.getName());
					}
					// QQ login is switched off before WX is switched on, so after a success only
					// the WX flag is true.
					AppPreferences.setQqLogin(activity.context, false);
					//set login state to true
					AppPreferences.setWxLogin(activity.context, true);
					activity.sendHandlerMessage(0, msg);
					break;
				default:
					activity.sendHandlerMessage(err_code, msg);
					break;
				}
			} catch (JSONException e) {
				// A parse failure can come after some preferences were already written above;
				// resetAllSettings runs before the 2000 report.
				AppPreferences.resetAllSettings(activity.context);
				activity.sendHandlerMessage(2000, null);
				e.printStackTrace();
			}
		}else{
			activity.sendHandlerMessage(2000, null);
		}
		
	}
	
}
