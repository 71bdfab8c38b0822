/*
 * Background job that saves the edited family profile. It copies the form into activity.family,
 * converts the family to JSON and calls the SetFamily web service with the member id and client
 * key. When err_code is 0 it updates the local family record, resets the session, stores the name
 * as both nickname and user name, and reports 0 with the server msg. Any other err_code is
 * reported with msg; a null response, bad JSON or an exception becomes 2000.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.server.JsonUtil;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SetFamilyTask implements Runnable
{
    final PersonalDataActivity activity;
    
    SetFamilyTask(PersonalDataActivity personaldataactivity)
    {
        activity = personaldataactivity;
    }

    public void run()
    {
        try
        {
            HashMap hashmap = new HashMap();
            hashmap.put("memberId", activity.config.getMemberId());
            hashmap.put("clientKey", activity.config.getClientKey());
            // familyId is taken before the form is applied, so the id sent is the one the family
            // already held.
            hashmap.put("familyId", activity.family.getFamilyId());
            // The form must be copied into family before the next line serializes it; otherwise
            // the old values would be sent.
            activity.fillFamilyFromForm();
            hashmap.put("infoJson", JsonUtil.toUserAvatarJson(activity.context, activity.family));
            // keep the client key out of the printed parameters
            HashMap loggedParams = new HashMap(hashmap);
            loggedParams.remove("clientKey");
            System.out.println((new StringBuilder("PARAMS=")).append(loggedParams.toString()).toString());
            String s = WebServiceClient.callWebService("SetFamily", hashmap);
            System.out.println((new StringBuilder("SetMember::resultStr =")).append(s).toString());
            if(s != null)
            {
                try
                {
                    JSONObject jsonobject = new JSONObject(s);
                    // Success is judged by err_code here, not by ret as in the other tasks.
                    int i = jsonobject.getInt("err_code");
                    String s1 = jsonobject.getString("msg");
                    // The local updates run only after the server accepts the change, so a
                    // rejected save leaves the stored profile and preferences as they were.
                    if(i == 0)
                    {
                        (new FamilyIfcImpl(activity.context)).updateFamily(activity.family);
                        activity.config.resetSession();
                        // The family name is written to both the nickname and the user name
                        // preferences.
                        AppPreferences.setNickName(activity.context, activity.family.getName());
                        AppPreferences.setUserName(activity.context, activity.family.getName());
                        activity.sendMessageWithObj(0, s1);
                    } else
                    {
                        activity.sendMessageWithObj(i, s1);
                    }
                }
                catch(JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                    activity.sendMessageWithObj(2000, null);
                }
            } else
            {
                activity.sendMessageWithObj(2000, null);
            }
        }
        catch(Exception exception)
        {
            System.out.println("UploadPhoto::Exception");
            // The exception path reports 2000 with no message object.
            activity.sendMessageWithObj(2000, null);
            exception.printStackTrace();
        }
    }
}
