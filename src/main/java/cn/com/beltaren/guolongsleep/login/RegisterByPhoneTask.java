/*
 * Background job that registers an account by phone number and reports the outcome to
 * SetPSWActivity as a message code. It packs the phone number, SMS verify code, password, IP
 * address and region language into one JSON string and sends it to the Register web service. Code
 * 0 means success, and a non-zero ret forwards the server's err_code. A null response, unparseable
 * JSON or any other exception becomes 2000.
 */
package cn.com.beltaren.guolongsleep.login;

import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterByPhoneTask implements Runnable
{
    final String ip;
    final String phone;
    final String password;
    final int verifyCode;
    final SetPSWActivity activity;
    
    /**
     * The argument order is phone, verify code, password, IP, which differs from the order the
     * fields are declared in.
     */
    RegisterByPhoneTask(SetPSWActivity setpswactivity, String s, int i, String s1, String s2)
    {
        activity = setpswactivity;
        phone = s;
        verifyCode = i;
        password = s1;
        ip = s2;
    }

    public void run()
    {
        try
        {
            HashMap hashmap = new HashMap();
            hashmap.put("type", Integer.valueOf(2));
            hashmap.put("appid", HeadsetState.versionCode);
            hashmap.put("phone", phone);
            hashmap.put("verify_code", Integer.valueOf(verifyCode));
            hashmap.put("password", password);
            hashmap.put("ip", ip);
            hashmap.put("language", AppConstants.getRegionCodeCnOrOther(activity.context));
            // The parameters are serialized into one JSON string and passed as the single dataJson
            // argument, not as separate web service parameters.
            String s = (new JSONObject(hashmap)).toString();
            HashMap hashmap1 = new HashMap();
            hashmap1.put("dataJson", s);
            String s1 = WebServiceClient.callWebService("Register", hashmap1);
            if (s1 != null)
            {
                try
                {
                    JSONObject jsonobject = new JSONObject(s1);
                    System.out.println((new StringBuilder("resultStr =")).append(s1).toString());
                    // getInt throws JSONException when ret or err_code is missing, which lands in
                    // the catch below and reports 2000.
                    int j = jsonobject.getInt("ret");
                    int k = jsonobject.getInt("err_code");
                    if (j == 0)
                    {
                        // The data object is read but not used. If it is absent, the JSONException
                        // path reports 2000 instead of 0.
                        jsonobject.getJSONObject("data");
                        activity.sendMessage(0);
                    } else
                    {
                        // Failure forwards only err_code through sendMessage; the server's msg
                        // text is not passed on.
                        activity.sendMessage(k);
                    }
                }
                catch (JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                    activity.sendMessageWithObj(2000, null);
                }
            } else
            {
                activity.sendMessageWithObj(2000, null);
            }
        }
        catch (Exception exception)
        {
            Log.e("registByPhone", (new StringBuilder("e.getMessagexx():")).append(exception.getMessage()).toString());
            exception.printStackTrace();
            // Any exception thrown while building or sending the request is also reported as 2000.
            activity.sendMessageWithObj(2000, null);
        }
    }
}
