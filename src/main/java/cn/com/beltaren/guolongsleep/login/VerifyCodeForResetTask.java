/*
 * Background job that checks an SMS verify code for password recovery with the
 * CheckSMSVerifyCodeForForgotPWD service and reports to FindPSWActivity through sendResult. A zero
 * ret is reported as 1, not 0, and a non-zero ret forwards err_code. A null response gives 2001,
 * and bad JSON or any exception gives 2000. The object argument is always null.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeForResetTask implements Runnable
{
    final String phone;
    final int verifyCode;
    final FindPSWActivity activity;
    
    VerifyCodeForResetTask(FindPSWActivity findpswactivity, String s, int i)
    {
        activity = findpswactivity;
        phone = s;
        verifyCode = i;
    }

    public void run()
    {
        try
        {
            HashMap hashmap = new HashMap();
            hashmap.put("phoneNumber", phone);
            // The code is sent as an Integer, so any leading zeros were already lost when it was
            // parsed into the int field.
            hashmap.put("verifyCode", Integer.valueOf(verifyCode));
            // A null response is kept apart from other failures as 2001, whereas the other tasks
            // use 2000 for it.
            String s = WebServiceClient.callWebService("CheckSMSVerifyCodeForForgotPWD", hashmap);
            if(s != null)
                try
                {
                    JSONObject jsonobject = new JSONObject(s);
                    int i = jsonobject.getInt("ret");
                    int j = jsonobject.getInt("err_code");
                    // ret and err_code are both read before the test, so a success response
                    // without err_code is reported as 2000.
                    if(i == 0)
                        activity.sendResult(1, null);
                    else
                        activity.sendResult(j, null);
                }
                catch(JSONException jsonexception)
                {
                    // A malformed response is reported as 2000.
                    jsonexception.printStackTrace();
                    activity.sendResult(2000, null);
                }
            else
                activity.sendResult(2001, null);
        }
        catch(Exception exception)
        {
            // Network or other failures are reported as 2000 too.
            exception.printStackTrace();
            activity.sendResult(2000, null);
        }
    }
}
