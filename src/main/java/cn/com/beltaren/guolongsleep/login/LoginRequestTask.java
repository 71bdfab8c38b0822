/*
 * Sends a login request to the web service with the credentials, login IP, app version code and a
 * language tag, then parses the JSON reply. When err_code is 0 it writes the client key, member
 * id, feature flags, optional QQ health authorization and service details to AppPreferences, saves
 * the family member locally, and reports back with sendHandlerMessage. The codes reported are 0 on
 * full success, 6001 when the info object is empty, the server's own err_code when it is non-zero,
 * and 2000 when there is no reply or the JSON is malformed. run makes the network call
 * synchronously and blocks until it returns.
 */
package cn.com.beltaren.guolongsleep.login;

import android.util.Log;

import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginRequestTask implements Runnable {
    final LoginActivity activity;
    final String username;
    final String password;
    final String loginIp;

    LoginRequestTask(LoginActivity activity, String username, String password, String loginIp) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.loginIp = loginIp;
    }

    @Override
    public void run() {
        String language;
        HashMap params = new HashMap();
        params.put("username", username);
        params.put("password", password);
        params.put("loginIP", loginIp);
        params.put("appId", HeadsetState.versionCode);
        // A region code of 1 selects "cn"; every other value selects "en".
        if(AppConstants.getRegionCodeCnOrOther(activity.context) == 1) {
            language = "cn";
        }
        else {
            language = "en";
        }

        params.put("language", language);
        // A null result is treated as a network failure and reported as 2000 below.
        String result = WebServiceClient.callWebService("Login", params);
        // Only the parameter names are logged; the values include the password.
        Log.v("login", "params::" + params.keySet());
        if(result != null) {
            try {
                JSONObject response = new JSONObject(result);
                // getInt, getString and the other getters throw JSONException when a key is
                // missing or has the wrong type. That lands in the catch at the end, which wipes
                // all settings.
                int errCode = response.getInt("err_code");
                String msg = response.getString("msg");
                if(errCode == 0) {
                    JSONObject data = response.getJSONObject("data");
                    JSONObject info = data.getJSONObject("info");
                    Log.v("LoginActivity", "familayObject=" + info.toString());
                    // The client key and member id are stored before handlePushAction. That call
                    // reads the member id back from preferences rather than from the JSON.
                    AppPreferences.setClientKey(activity.context, data.getString("clientKey"));
                    AppPreferences.setMemberId(activity.context, data.getInt("id"));
                    activity.handlePushAction(1001, AppPreferences.getMemberId(activity.context) + "");
                    // This first stores the typed login name. It is overwritten with the member's
                    // name when the info object is non-empty.
                    AppPreferences.setUserName(activity.context, username);
                    AppPreferences.setActivateBoneConduction(activity.context, data.getBoolean("is_activate_bone_conduction"));
                    AppPreferences.setActivateUploadAudio(activity.context, data.getBoolean("is_activate_upload_audio"));
                    AppPreferences.setActivatePillow(activity.context, data.getBoolean("is_activate_pillow"));
                    AppPreferences.setActivateHeadPad(activity.context, data.getBoolean("is_activate_headrest"));
                    AppPreferences.setActivateSnoreMonitor(activity.context, data.getBoolean("is_activate_snoring"));
                    AppPreferences.setActivateMattess(activity.context, data.getBoolean("is_activate_mattress"));
                    AppPreferences.setActivateHeadBand(activity.context, data.getBoolean("is_activate_headband"));
                    // The qq block is optional. When it is absent, the QQ preferences saved
                    // earlier are left untouched. When it is present but not accredited, the open
                    // id and token are cleared to null.
                    if(data.has("qq")) {
                        JSONObject qq = data.getJSONObject("qq");
                        boolean qqHealthAccredit = qq.getBoolean("is_qq_health_accredit");
                        AppPreferences.setQqHealth(activity.context, qqHealthAccredit);
                        if(qqHealthAccredit) {
                            AppPreferences.setQqHealthOpenId(activity.context, qq.getString("open_id"));
                            AppPreferences.setQqHealthToken(activity.context, qq.getString("access_token"));
                        }
                        else {
                            AppPreferences.setQqHealthOpenId(activity.context, null);
                            AppPreferences.setQqHealthToken(activity.context, null);
                        }
                    }

                    if(data.has("services")) {
                        JSONArray services = data.getJSONArray("services");
                        // Only entries with type_id 1 are stored. If several match, each one
                        // overwrites the same preferences, so the last match wins.
                        for(int i = 0; i < services.length(); i++) {
                            JSONObject service = services.getJSONObject(i);
                            if(service.getInt("type_id") == 1) {
                                AppPreferences.setActivePhone(activity.context, service.getString("phone"));
                                AppPreferences.setExpirationDate(activity.context, service.getString("expiration_date"));
                                AppPreferences.setEffectiveDate(activity.context, service.getString("effective_date"));
                                AppPreferences.setIsExpiration(activity.context, service.getBoolean("is_expiration"));
                            }
                        }
                    }

                    // length() counts the keys in info. An empty object still leaves every
                    // preference above written, but no family record is saved, and 6001 is sent
                    // instead of 0.
                    if(info.length() > 0) {
                        FamilyMember member = new FamilyMember();
                        member.setMemberId(data.getInt("id"));
                        member.setFamilyId(info.getInt("family_id"));
                        member.setAvatar(info.getString("avatar"));
                        member.setName(info.getString("name"));
                        member.setRealName(info.getString("real_name"));
                        member.setGender(info.getInt("gender"));
                        member.setBirthday(info.getString("birthday"));
                        // weight is read as a double and narrowed to float; height, waistline and
                        // hipline are read as ints.
                        member.setWeight(((float)info.getDouble("weight")));
                        member.setHeight(info.getInt("height"));
                        member.setWaistline(info.getInt("waistline"));
                        member.setHipline(info.getInt("hipline"));
                        member.setPhone(info.getString("phone"));
                        // The member is saved locally before the activity is told the login
                        // succeeded.
                        new FamilyIfcImpl(activity.context).addFamily(member);
                        AppPreferences.setActivePhone(activity.context, info.getString("phone"));
                        AppPreferences.setNickName(activity.context, member.getName());
                        AppPreferences.setUserName(activity.context, member.getName());
                        AppPreferences.setQqLogin(activity.context, false);
                        activity.sendHandlerMessage(0, msg);
                        HashMap<String, String> event = new HashMap<>();
                        event.put("LOGIN", "0");
                        MobclickAgent.onEvent(activity.context, "LOGIN", event);
                    }
                    else {
                        activity.sendHandlerMessage(6001, msg);
                    }
                }
                else {
                    // A non-zero err_code is passed through unchanged as the message code,
                    // together with the server's msg.
                    activity.sendHandlerMessage(errCode, msg);
                }
            }
            catch(JSONException e) {
                // Parsing can fail after some preferences were already written. Resetting all
                // settings stops a half-finished login from leaving partial state behind.
                AppPreferences.resetAllSettings(activity.context);
                activity.sendHandlerMessage(2000, null);
                e.printStackTrace();
            }
        }
        else {
            activity.sendHandlerMessage(2000, null);
        }
    }
}
