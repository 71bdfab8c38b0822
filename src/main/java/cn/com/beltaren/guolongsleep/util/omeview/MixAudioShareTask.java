/*
 * Builds a mixed-audio share request on a background thread and reports the outcome to the popup's
 * UI handler. run turns each entry of shareItems into a JSON object and wraps them with a title.
 * Unless state is 0, it also adds the first stored family member's avatar and name. It sends this
 * as dataJson, with app, member and client-key parameters, to the GetMixAudioPreviewForShare web
 * service. On err_code 0 the returned url configures the Weixin share and a message carrying
 * err_code and requestCode is sent; a null result or any exception sends what 11, and any other
 * err_code is sent as what.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

class MixAudioShareTask implements Runnable {
    final SharePopup shareManager;
    /**
     * Set as message.obj only when the service returns err_code 0, so the receiver can tell which
     * share request finished.
     */
    final int requestCode;

    MixAudioShareTask(SharePopup shareManager, int requestCode) {
        this.shareManager = shareManager;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        org.json.JSONArray jArr = new org.json.JSONArray();
        for (int i = 0; i < shareManager.shareItems.size(); i++) {
            // Each share item must be a HashMap<String, Object>; it becomes one JSON object in the
            // audios array, kept in list order.
            java.util.HashMap<String, Object> m = (java.util.HashMap<String, Object>) shareManager.shareItems.get(i);
            org.json.JSONObject jObj = new org.json.JSONObject(m);
            jArr.put(jObj);
        }
        org.json.JSONObject jsonObject = null;
        try {
            FamilyMember family = null;
            java.util.List<FamilyMember> families = new FamilyIfcImpl(SharePopup.context).getAllFamilies();
            // Only the first family member is used; with a null or empty list, family stays null.
            if (families != null && families.size() > 0) {
                family = families.get(0);
            }

            java.util.HashMap<String, Object> shareMap = new java.util.HashMap<String, Object>();
            shareMap.put("title", shareManager.tag);
            android.util.Log.v("Share", "state =" + shareManager.state);
            // State 0 shares with an empty avatar and name; any other state uses the family
            // member's avatar and name.
            if (shareManager.state == 0) {
                android.util.Log.v("Share", "state == SYSTEM");
                shareMap.put("avatar", "");
                shareMap.put("name", "");
            } else {
                android.util.Log.v("Share", "state != SYSTEM");
                shareMap.put("avatar", family.getAvatar());
                shareMap.put("name", family.getName());
            }
            shareMap.put("content", "");
            shareMap.put("audios", jArr);

            java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
            params.put("appId", String.valueOf(HeadsetState.versionCode));
            params.put("memberId", String.valueOf(AppPreferences.getMemberId(SharePopup.context)));
            params.put("clientKey", AppPreferences.getClientKey(SharePopup.context));
            // Serialized at this point, so dataJson holds title, avatar, name, content and audios;
            // the url key added on the next line is not part of it.
            org.json.JSONObject jsonArray = new org.json.JSONObject(shareMap);
            shareMap.put("url", "");
            params.put("dataJson", jsonArray.toString());
            android.util.Log.v("Share", params.toString());

            String resultStr = "";
            // url was set to an empty string just above, so on this path the web service is always
            // called.
            if (shareMap.get("url").equals("")) {
                android.util.Log.v("Share", "data::url=" + shareMap.get("url"));
                resultStr = WebServiceClient.callWebService("GetMixAudioPreviewForShare",
                        params);
            }

            // A null response is reported with the same what code 11 that the catch block uses.
            if (resultStr == null) {
                android.util.Log.v("MainActivity", "error");
                shareManager.uiHandler.sendEmptyMessage(11);
                return;
            }

            android.util.Log.v("Share", "resultStr::" + resultStr);

            // Bad JSON or a missing err_code, data or url key throws JSONException, which lands in
            // the catch below and sends 11.
            jsonObject = new org.json.JSONObject(resultStr);
            int err_code = jsonObject.getInt("err_code");
            int what = err_code;
            if (err_code == 0) {
                org.json.JSONObject data = jsonObject.getJSONObject("data");
                // With a non-empty returned url the first branch of each pair below runs; with an
                // empty one the else branch passes data's url, which is the same empty string, so
                // for state 0 only the description text differs.
                shareMap.put("url", data.getString("url"));
                if (shareManager.state == 0) {
                    if (!shareMap.get("url").equals("")) {
                        android.util.Log.v("Share", "");
                        shareManager.shareUtil.configureWeixin(shareManager.tag, "", cn.com.beltaren.guolongsleep.R.drawable.share_icon, shareMap.get("url").toString());
                    } else {
                        android.util.Log.v("Share", "");
                        shareManager.shareUtil.configureWeixin(shareManager.tag, "制作人：星夜睡眠", cn.com.beltaren.guolongsleep.R.drawable.share_icon, data
                                .getString("url"));
                    }
                } else {
                    if (!shareMap.get("url").equals("")) {
                        android.util.Log.v("Share", "自己::url!=null");
                        shareManager.shareUtil.configureWeixin(shareManager.tag, "" + family.getName(),
                                cn.com.beltaren.guolongsleep.R.drawable.share_icon, shareMap.get("url").toString());
                    } else {
                        android.util.Log.v("Share", "自己::url=null");
                        shareManager.shareUtil.configureWeixin(shareManager.tag, "" + family.getName(),
                                cn.com.beltaren.guolongsleep.R.drawable.share_icon, data
                                        .getString("url"));
                    }
                }

                android.util.Log.v("Share", "success");
                android.util.Log.v("Share", "err_code::" + err_code);

                // The success message carries err_code (0) as what and the Integer requestCode as
                // obj.
                android.os.Message message = android.os.Message.obtain();
                message.what = what;
                message.obj = this.requestCode;
                shareManager.uiHandler.sendMessage(message);
            } else {
                android.util.Log.v("Share", "err_code::" + err_code);
                // Non-zero server codes are forwarded unchanged as the message what, with no obj.
                shareManager.uiHandler.sendEmptyMessage(err_code);
            }
        } catch (java.lang.Exception e) {
            // Every failure, including JSON errors or a null family member, ends by sending what
            // 11 and doing no further work.
            try {
                e.printStackTrace();
                android.util.Log.v("MainActivity", "error");
                shareManager.uiHandler.sendEmptyMessage(11);
                return;
            } catch (java.lang.Exception e2) {
                e2.printStackTrace();
                android.util.Log.v("MainActivity", "error");
                shareManager.uiHandler.sendEmptyMessage(11);
                return;
            }
        }
    }
}
