/*
 * Background job that saves the edited family profile through the SetFamily web service and, on
 * success, copies it into local storage. It sends the member ID, client key, family ID and the
 * family serialized by JsonUtil as infoJson. Code 0 updates the local family row, resets the
 * session, copies the family name into both the nickname and username preferences, and reports 0
 * with the server text. Other codes are reported as the server gives them. A null reply, bad JSON
 * or any other exception is reported as 2000.
 */
package cn.com.beltaren.guolongsleep.vip;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.util.server.JsonUtil;

class MyInfoSaveFamilyTask
    implements Runnable
{

	final MyInfoActivity activity;
	
	MyInfoSaveFamilyTask(MyInfoActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void run()
    {
        try
        {
            // activity.family is read when the thread runs, not when the task is built;
            // MyInfoUploadPhotoTask sets the uploaded avatar URL on it before calling
            // startSaveFamily.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("memberId", activity.config.getMemberId());
            params.put("clientKey", activity.config.getClientKey());
            params.put("familyId", activity.family.getFamilyId());
            String json = JsonUtil.toUserAvatarJson(activity.context, activity.family);
            params.put("infoJson", json);
            System.out.println("PARAMS=" + params.toString());
            String resultStr = WebServiceClient.callWebService("SetFamily", params);
            System.out.println("SetMember::resultStr =" + resultStr);
            if (resultStr != null)
            {
                try
                {
                    // This inner catch covers only a malformed reply or a missing err_code or msg;
                    // failures before this point, such as the web call itself, reach the outer
                    // catch. Both paths report 2000.
                    JSONObject result = new JSONObject(resultStr);
                    int errorCode = result.getInt("err_code");
                    String msg = result.getString("msg");

                    if (errorCode == 0)
                    {
                        // Local changes happen only after the server returns 0, so a rejected save
                        // leaves the local family row and preferences untouched.
                        FamilyIfcImpl dao = new FamilyIfcImpl(activity.context);
                        dao.updateFamily(activity.family);
                        activity.config.resetSession();
                        AppPreferences.setNickName(activity.context, activity.family.getName());
                        AppPreferences.setUserName(activity.context, activity.family.getName());
                        activity.sendMessageWithObj(0, msg);
                    }
                    else
                    {
                    	activity.sendMessageWithObj(errorCode, msg);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    activity.sendMessageWithObj(2000, null);
                }
            }
            else
            {
            	activity.sendMessageWithObj(2000, null);
            }
        }
        catch (Exception e)
        {
            System.out.println("UploadPhoto::Exception");
            activity.sendMessageWithObj(2000, null);
            e.printStackTrace();
        }
    }
}
