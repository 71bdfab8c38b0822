/*
 * Refreshes the cached member profile from GetMemberInfo and stores each field in AppPreferences;
 * there is no Handler to report back to. Along the way it passes a push result, with the stored
 * member id and the given PushSet, to ServerRequester.dispatchPushResult. Values are written one
 * at a time in a fixed order. A key missing partway through keeps the earlier writes and skips the
 * rest, including the dispatch if the failure comes before it. A null reply or a non-zero err_code
 * stores nothing.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.util.Log;

import cn.com.beltaren.guolongsleep.login.utils.PushSet;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MemberInfoPushTask implements Runnable {
    final ServerRequester helper;
    final Context context;
    final PushSet pushSet;

    MemberInfoPushTask(ServerRequester helper, Context context, PushSet pushSet) {
        this.helper = helper;
        this.context = context;
        this.pushSet = pushSet;
    }

    @Override
    public void run() {
        // Sets the helper's shared config field before the credentials are read from it. The
        // application context must be a Config.
        this.helper.config = (Config) context.getApplicationContext();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_id", HeadsetState.versionCode);
        map.put("member_id", this.helper.config.getMemberId());
        map.put("client_key", this.helper.config.getClientKey());

        Map<String, Object> dataMap = this.helper.buildDataJsonMap(map);
        String jsonStr = WebServiceClient.callWebService("GetMemberInfo", dataMap);
        if (null != jsonStr) {
            Log.d("LoadServiceJsonUtil", "getMemberInfo2::" + jsonStr);
            try {
                JSONObject jsonData = new JSONObject(jsonStr);
                int err_code = jsonData.getInt("err_code");
                String msg = jsonData.getString("msg");
                if (err_code == 0) {// 获取成功
                    JSONObject dataJson = jsonData.getJSONObject("info");
                    AppPreferences.setExp(context, dataJson.getInt("exp"));
                    AppPreferences.setUpExp(context, dataJson.getInt("up_exp"));
                    AppPreferences.setNextExp(context, dataJson.getInt("next_exp"));
                    AppPreferences.setLevel(context, dataJson.getInt("level"));
                    AppPreferences.setGold(context, dataJson.getInt("gold"));
                    AppPreferences.setUserName(context, dataJson.getString("name"));
                    // The dispatch comes after the name is saved and before the avatar, QQ, phone
                    // and service values are written, and a later read failure does not undo it.
                    // The member id is taken from AppPreferences, not Config, and turned into a
                    // string by concatenation.
                    ServerRequester.dispatchPushResult(1001, "" + AppPreferences.getMemberId(context), pushSet, this.context);
                    AppPreferences.setUserImg(context, dataJson.getString("avatar"));

                    // The qq object sits at the top level of the reply, beside info. When it is
                    // absent, the stored QQ values stay as they were.
                    if (jsonData.has("qq")) {
                        JSONObject qqJson = jsonData.getJSONObject("qq");
                        boolean is_qq_health_accredit = qqJson.getBoolean("is_qq_health_accredit");
                        AppPreferences.setQqHealth(context, is_qq_health_accredit);
                        if (is_qq_health_accredit) {
                            AppPreferences.setQqHealthOpenId(context, qqJson.getString("open_id"));
                            AppPreferences.setQqHealthToken(context, qqJson.getString("access_token"));
                        } else {
                            // Without authorization, the stored open id and token are cleared to
                            // null.
                            AppPreferences.setQqHealthOpenId(context, null);
                            AppPreferences.setQqHealthToken(context, null);
                        }
                    }
                    AppPreferences.setActivePhone(context, dataJson.getString("phone"));

                    JSONArray serviceArray = jsonData.getJSONArray("services");
                    if (serviceArray.length() > 0) {
                        JSONObject serviceJson = serviceArray.getJSONObject(0);
                        // Only the first element of the top-level services array is used. An empty
                        // array leaves the service dates unchanged, and a missing array throws and
                        // is caught below.
                        AppPreferences.setExpirationDate(context, AudioState.parseDate(serviceJson.getString("expiration_date")));
                        AppPreferences.setEffectiveDate(context, AudioState.parseDate(serviceJson.getString("effective_date")));
                        AppPreferences.setIsExpiration(context, serviceJson.getBoolean("is_expiration"));
                    }

                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
