/*
 * Runnable that logs in through the QQ open platform and copies the reply into AppPreferences. It
 * sends the QQ open id, access token, expiry and login IP to the LoginForOpenPlatform web service.
 * On err_code 0 it saves the client key, member id, device activation flags, QQ login details and
 * phone service dates. If the reply carries user info, it builds a FamilyMember and stores it in
 * the family table and as the current and logged-in member. It then reports 0 to the activity and
 * logs a LOGIN event; other codes pass through, and a null reply reports 2000.
 */
package cn.com.beltaren.guolongsleep.login;

import android.util.Log;

import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录异步任务
 */
class QqLoginTask implements Runnable {

    final LoginActivity activity;

    QqLoginTask(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        
        FamilyMember user ;
        JSONObject infoParams = new JSONObject();
        // If this put throws, the empty infoParams object is still sent as infoJson.
        try {
            infoParams.put("is_qq_health_accredit", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        HashMap<String, Object> params = new HashMap<String, Object>();
     
        params.put("appId", HeadsetState.versionCode); // app的id
        params.put("platformId", 1); // 平台id, 1 代表腾讯qq
        params.put("openId", activity.openId);
        params.put("accessToken", activity.accessToken);
        params.put("expiryDate", activity.expiresIn);

        params.put("infoJson", infoParams.toString());
        params.put("loginIP", activity.ip);
        
        // Only key names are logged, so the open id and access token values do not reach the log.
        Log.v("analyzeQQUserInfo", "PARAMS::" + params.keySet());
        String resultStr = WebServiceClient.callWebService("LoginForOpenPlatform", params);
        Log.v("analyzeQQUserInfo", "resultStr::" + (resultStr != null));
        if (resultStr != null) {
            JSONObject tmp = null;
            try {
                tmp = new JSONObject(resultStr);
                // Both err_code and msg must be present even on success; if msg is missing,
                // getString throws and the catch below resets all settings.
                int retCode = tmp.getInt("err_code");
                String msg = tmp.getString("msg");
                if (retCode == 0) {
                    JSONObject dataJson = tmp.getJSONObject("data");
                    JSONObject info = dataJson.getJSONObject("info");
                    // 保存clientKey
                    AppPreferences.setClientKey(activity.context, dataJson.getString("clientKey"));
                    
                    // 保存用户id
                    AppPreferences.setMemberId(activity.context, dataJson.getInt("id"));
                    // The member id is read back from preferences just written, so the push action
                    // 1001 gets the same id as dataJson's id.
                    activity.handlePushAction(1001, "" + AppPreferences.getMemberId(activity.context));
                    // 保存各功能的激活状态
                    AppPreferences.setActivateBoneConduction(activity.context, dataJson.getBoolean("is_activate_bone_conduction"));
                    AppPreferences.setActivateUploadAudio(activity.context, dataJson.getBoolean("is_activate_upload_audio"));
                    AppPreferences.setActivatePillow(activity.context, dataJson.getBoolean("is_activate_pillow"));
                    AppPreferences.setActivateHeadPad(activity.context, dataJson.getBoolean("is_activate_headrest"));
                    AppPreferences.setActivateSnoreMonitor(activity.context, dataJson.getBoolean("is_activate_snoring"));
                    AppPreferences.setActivateMattess(activity.context, dataJson.getBoolean("is_activate_mattress"));
                    AppPreferences.setActivateHeadBand(activity.context, dataJson.getBoolean("is_activate_headband"));
                    
                    AppPreferences.setQqLogin(activity.context, true);
                    AppPreferences.setQqOpenId(activity.context, activity.openId);
                    AppPreferences.setQqToken(activity.context, activity.accessToken);
                    // services is optional. Only entries with type_id 1 are stored, and if several
                    // have type_id 1 the last one overwrites the earlier ones.
                    if (dataJson.has("services")) {
                        JSONArray services = dataJson.getJSONArray("services");
                        for (int j = 0; j < services.length(); j++) {
                            JSONObject service = services.getJSONObject(j);
                            if (service.getInt("type_id") == 1) {
                                AppPreferences.setActivePhone(activity.context, service.getString("phone"));
                                AppPreferences.setExpirationDate(activity.context, service.getString("expiration_date"));
                                AppPreferences.setEffectiveDate(activity.context, service.getString("effective_date"));
                                // 保存服务是否过期
                                AppPreferences.setIsExpiration(activity.context, service.getBoolean("is_expiration"));
                            }
                        }
                    }
                    // info itself must exist, or getJSONObject above throws, but an empty object
                    // means no profile is saved.
                    if (info.length() > 0) {
                        // 保存用户信息
                        user = new FamilyMember();
                        // The member id comes from dataJson, while every other field is read from
                        // info. Any missing key throws and sends the task to the catch.
                        user.setMemberId(dataJson.getInt("id"));
                        user.setFamilyId(info.getInt("family_id"));
                        user.setAvatar(info.getString("avatar"));
                        user.setName(info.getString("name"));
                        user.setRealName(info.getString("real_name"));
                        user.setGender(info.getInt("gender"));
                        user.setBirthday(info.getString("birthday"));
                        // The weight is read as a double and narrowed to float, so for example
                        // 65.5 is kept as 65.5f.
                        user.setWeight((float) info.getDouble("weight"));
                        user.setHeight(info.getInt("height"));
                        user.setWaistline(info.getInt("waistline"));
                        user.setHipline(info.getInt("hipline"));
                        user.setPhone(info.getString("phone"));
                        // 保存用户信息到family 表中
                        new FamilyIfcImpl(activity.context).addFamily(user);
                        // 保存家庭成员信息
                        AppPreferences.setFamilyInfo(activity.context, user.getFamilyInfo());
                        // 保存登录的家庭成员信息
                        AppPreferences.setLoginFamilyInfo(activity.context, user.getFamilyInfo());
                    }

                    AppPreferences.setQqLogin(activity.context, true);
                    // Success is reported with code 0 and the server's msg only after all
                    // preferences and the family row are written.
                    activity.sendHandlerMessage(0, msg);
                    
                    /* 统计 */
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("LOGIN", "1");
                    MobclickAgent.onEvent(activity.context, "LOGIN", hashMap);
                } else {
                    activity.sendHandlerMessage(retCode, msg);
                }
            } catch (JSONException e) {
                // 清除保存的配置
                AppPreferences.resetAllSettings(activity.context);
                // resetAllSettings runs before the report, so values saved before the parse
                // failed, such as clientKey, are wiped rather than left half-filled.
                activity.sendHandlerMessage(2000, null);
                e.printStackTrace();
            }
        } else {
            // A null reply only reports 2000 and, unlike the JSON failure, leaves saved settings
            // as they were.
            activity.sendHandlerMessage(2000, null);
        }
    }

}
