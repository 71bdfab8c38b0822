/*
 * Background job that asks the ResetPasswordByEmail web service to reset the password for an email
 * address, sending the app id and region language with it. Success is reported to
 * FindPSW4ENActivity as code 0. A non-zero ret forwards err_code together with the server's msg
 * text. A null response, unparseable JSON or any exception becomes 2000 with a null object.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordByEmailTask2 implements Runnable
{
    final String email;
    final FindPSW4ENActivity activity;
    
    ResetPasswordByEmailTask2(FindPSW4ENActivity findpsw4enactivity, String s)
    {
        activity = findpsw4enactivity;
        email = s;
    }

    public void run()
    {
        try
        {
            HashMap hashmap = new HashMap();
            hashmap.put("appId", HeadsetState.versionCode);
            hashmap.put("email", email);
            hashmap.put("language", AppConstants.getRegionCodeCnOrOther(activity.context));
            // Unlike registration, the parameters go to the service directly rather than wrapped
            // in a dataJson string.
            String s = WebServiceClient.callWebService("ResetPasswordByEmail", hashmap);
            if(s != null)
                try
                {
                    JSONObject jsonobject = new JSONObject(s);
                    com.umeng.socialize.utils.Log.d("findPasswordByEmail", (new StringBuilder("resultStr =")).append(s).toString());
                    int i = jsonobject.getInt("ret");
                    int j = jsonobject.getInt("err_code");
                    // msg is read before ret is tested, so a success response without msg throws
                    // and is reported as 2000.
                    String s1 = jsonobject.getString("msg");
                    // The msg text is passed as the message object on failure, so the handler's
                    // default case can show it.
                    if(i == 0)
                        activity.sendMessage(0);
                    else
                        activity.sendMessageWithObj(j, s1);
                }
                catch(JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                    activity.sendMessageWithObj(2000, null);
                }
            else
                activity.sendMessageWithObj(2000, null);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            activity.sendMessageWithObj(2000, null);
        }
    }
}
