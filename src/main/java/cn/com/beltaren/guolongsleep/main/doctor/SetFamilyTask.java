/*
 * Saves the activity's familyMember to the server through the SetFamily web method. It sends
 * memberId and clientKey from activity.config, the familyId, and the member as JSON from
 * JsonUtil.toUserAvatarJson. On err_code 0 it updates the local family record, stores the member's
 * phone as the active phone, resets the config session and sends message 0. A non-zero err_code is
 * sent together with the server's msg. A null reply, bad JSON or any exception sends 2000 with no
 * object.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.util.server.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SetFamilyTask implements Runnable {
    final DocBindPhoneAcitivity activity;

    SetFamilyTask(final DocBindPhoneAcitivity acitivity) {
        this.activity = acitivity;
    }

    @Override
    public void run() {
        try {
            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("memberId", this.activity.config.getMemberId());
            hashMap.put("clientKey", this.activity.config.getClientKey());
            hashMap.put("familyId", this.activity.familyMember.getFamilyId());
            hashMap.put("infoJson", JsonUtil.toUserAvatarJson(this.activity.context, this.activity.familyMember));
            System.out.println("PARAMS=" + hashMap.keySet());
            final String callWebService = WebServiceClient.callWebService("SetFamily", hashMap);
            System.out.println("SetMember::resultStr =" + callWebService);
            if (callWebService != null) {
                try {
                    final JSONObject jsonObject = new JSONObject(callWebService);
                    final int int1 = jsonObject.getInt("err_code");
                    // msg is read before err_code is tested, so a reply without msg counts as bad
                    // JSON and is reported as 2000.
                    final String string = jsonObject.getString("msg");
                    if (int1 == 0) {
                        // Local changes happen only after the server accepts, and the active phone
                        // stored is whatever familyMember holds at this moment.
                        new FamilyIfcImpl(this.activity.context).updateFamily(this.activity.familyMember);
                        AppPreferences.setActivePhone(this.activity.context, this.activity.familyMember.getPhone());
                        this.activity.config.resetSession();
                        this.activity.sendMessage(0);
                    } else {
                        this.activity.sendMessageWithObj(int1, string);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    this.activity.sendMessageWithObj(2000, null);
                }
            } else {
                this.activity.sendMessageWithObj(2000, null);
            }
        } catch (Exception ex2) {
            this.activity.sendMessageWithObj(2000, null);
            ex2.printStackTrace();
        }
    }
}
