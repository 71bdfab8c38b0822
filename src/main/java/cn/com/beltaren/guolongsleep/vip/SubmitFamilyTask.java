/*
 * Sends the edited family record to the "SetFamily" web service and reports the outcome to
 * ChangeNicknameActivity through sendMessageWithObj. The request carries the member id, client key
 * and family id from the activity's config and family, plus the family encoded as JSON. Success
 * updates local storage and preferences and sends code 0. A server error sends its err_code. Any
 * other failure sends 2000.
 */
package cn.com.beltaren.guolongsleep.vip;

import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.util.server.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitFamilyTask implements Runnable{

    final ChangeNicknameActivity activity;

    SubmitFamilyTask(ChangeNicknameActivity changeNicknameActivity) {
        activity = changeNicknameActivity;
    }

    @Override
    public void run() {
        try {
            HashMap<String, Object> PARAMS = new HashMap<>();
            PARAMS.put("memberId", activity.config.getMemberId());PARAMS.put("clientKey", activity.config.getClientKey());PARAMS.put("familyId", activity.family.getFamilyId());
            PARAMS.put("infoJson", JsonUtil.toUserAvatarJson(activity.context, activity.family));
            System.out.println("PARAMS=" + PARAMS.toString());
            String resultStr = WebServiceClient.callWebService("SetFamily", PARAMS);
            System.out.println("SetMember::resultStr =" + resultStr);
            if (resultStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // Both err_code and msg must be in the reply. If either is missing, the
                    // JSONException below reports 2000.
                    int errCode = jsonObject.getInt("err_code");
                    String msg = jsonObject.getString("msg");
                    if (errCode == 0) {
                        // The local family store, session and saved names change only after the
                        // server returns err_code 0. If any of these steps throws, the outer catch
                        // sends 2000 instead of 0, even though the server took the change.
                        new FamilyIfcImpl(activity.context).updateFamily(activity.family);
                        activity.config.resetSession();
                        AppPreferences.setNickName(activity.context, activity.family.getName());
                        // The family name is stored as both the nickname and the user name.
                        AppPreferences.setUserName(activity.context, activity.family.getName());
                        activity.sendMessageWithObj(0, msg);
                    } else {
                        // The server's own code and text are forwarded, so the handler's default
                        // branch can show that text.
                        activity.sendMessageWithObj(errCode, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.sendMessageWithObj(2000, null);
                }
            } else {
                activity.sendMessageWithObj(2000, null);
            }
        } catch (Exception e) {
            System.out.println("UploadPhoto::Exception");
            activity.sendMessageWithObj(2000, null);
            e.printStackTrace();
        }
    }
}
