/*
 * Fetches the member profile with GetMemberInfo and stores its fields in AppPreferences. It also
 * copies the returned name and avatar into the given FamilyMember, saves that through
 * FamilyIfcImpl, then posts 4015 to the Handler. Each value is written as soon as it is read, so a
 * missing key partway through keeps the earlier writes and skips the rest, including the final
 * post. Besides the success post, only a non-zero err_code reaches the Handler, with the server
 * message. A null reply or any caught exception posts nothing.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MemberInfoTask implements Runnable {
    final ServerRequester helper;
    final Context context;
    /**
     * This object is changed in place with the server's avatar and name, so the caller's reference
     * sees the new values.
     */
    final FamilyMember familyMember;
    final Handler handler;

    MemberInfoTask(ServerRequester helper, Context context, FamilyMember familyMember, Handler handler) {
        this.helper = helper;
        this.context = context;
        this.familyMember = familyMember;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Sets the helper's shared config field before it is read. The application context must be
        // a Config for the cast to succeed.
        this.helper.config = (Config) context.getApplicationContext();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_id", HeadsetState.versionCode);
        // The member_id parameter is filled from getMemberId(), as in every task in this
        // package; keep the key and source paired the same way across tasks.
        map.put("member_id", this.helper.config.getMemberId());
        map.put("client_key", this.helper.config.getClientKey());

        Map<String, Object> dataMap = this.helper.buildDataJsonMap(map);
        String jsonStr = WebServiceClient.callWebService("GetMemberInfo", dataMap);
        if (null != jsonStr) {
            Log.d("LoadServiceJsonUtil", "getMemberInfo::" + jsonStr);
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

                    familyMember.setAvatar(dataJson.getString("avatar"));
                    familyMember.setName(dataJson.getString("name"));
                    // The family record is saved before the avatar, QQ, phone and service values
                    // are stored, so it stays saved even if one of those later reads fails.
                    new FamilyIfcImpl(context).updateFamily(familyMember);

                    AppPreferences.setUserImg(context, dataJson.getString("avatar"));

                    // QQ data is read from the top level of the reply, not from info. If it is
                    // missing, the stored QQ values stay as they were; if authorization is false,
                    // the open id and token are cleared.
                    if (jsonData.has("qq")) {
                        JSONObject qqJson = jsonData.getJSONObject("qq");
                        boolean is_qq_health_accredit = qqJson.getBoolean("is_qq_health_accredit");
                        AppPreferences.setQqHealth(context, is_qq_health_accredit);
                        if (is_qq_health_accredit) {
                            AppPreferences.setQqHealthOpenId(context, qqJson.getString("open_id"));
                            AppPreferences.setQqHealthToken(context, qqJson.getString("access_token"));
                        } else {
                            AppPreferences.setQqHealthOpenId(context, null);
                            AppPreferences.setQqHealthToken(context, null);
                        }
                    }
                    AppPreferences.setActivePhone(context, dataJson.getString("phone"));

                    JSONArray serviceArray = jsonData.getJSONArray("services");
                    // Only the first service entry is stored. An empty services array leaves the
                    // dates and expiry flag unchanged.
                    if (serviceArray.length() > 0) {
                        JSONObject serviceJson = serviceArray.getJSONObject(0);
                        AppPreferences.setExpirationDate(context, AudioState.parseDate(serviceJson.getString("expiration_date")));
                        AppPreferences.setEffectiveDate(context, AudioState.parseDate(serviceJson.getString("effective_date")));
                        AppPreferences.setIsExpiration(context, serviceJson.getBoolean("is_expiration"));
                    }

                    // Success is posted only after every write above has completed.
                    this.helper.postResult(this.handler, 4015, msg);
                } else {// 获取失败
                    this.helper.postResult(this.handler, err_code, msg);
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
