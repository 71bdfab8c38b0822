/*
 * Requests the result for one sleep session from GetHypnotistSleepResult, hands the response to
 * WebServiceUtil.parseMonitorReport and notifies a handler. The request JSON carries app id,
 * member id, client key, sleep id and a language code chosen from the AppConstants region helpers.
 * The response is parsed before err_code is checked. Success then sends code 6 with msg, while a
 * non-zero code, a null response or any exception sends 2031.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.LanguageUtil;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

final class GetHypnotistSleepResultTask
        implements Runnable {
    final Context context;
    final Handler handler;
    final String sleepId;

    GetHypnotistSleepResultTask(Context context, String sleepId, Handler handler) {
        this.context = context;
        this.sleepId = sleepId;
        this.handler = handler;
    }

    public void run() {
        HashMap params = new HashMap();
        params.put("app_id", HeadsetState.versionCode);
        params.put("member_id", AppPreferences.getMemberId(this.context));
        params.put("client_key", AppPreferences.getClientKey(this.context));
        params.put("sleep_id", this.sleepId);
        // Besides the request language, this branch sets the static LanguageUtil.languageType. A
        // region value of 2 with sub-code 3 gives cn and 3. A region value of 2 with any other
        // sub-code gives en and 2. Any other region value gives cn and 1.
        if (AppConstants.getRegionCodeCnOrOther(context) == 2) {//国际版
            if (AppConstants.getRegionCodeHkTwOrOther(context) == 3) {//中文
                params.put("language", "cn");//中文
                LanguageUtil.languageType = 3;
            } else {//英文
                params.put("language", "en");
                LanguageUtil.languageType = 2;
            }
        } else {//国内版
            params.put("language", "cn");//中文
            LanguageUtil.languageType = 1;
        }
        // The map is serialized into one JSON string and sent as the only dataJson field.
        String dataJson = new JSONObject(params).toString();
        HashMap requestParams = new HashMap();
        requestParams.put("dataJson", dataJson);
        Log.d("devtrace","获取详情::------------------------------");
        Log.d("devtrace","GetHypnotistSleepResult::PARAMS::sleep_id=" + this.sleepId);
        String result = WebServiceClient.callWebService("GetHypnotistSleepResult", requestParams);
        Log.d("devtrace","GetHypnotistSleepResult::resultStr::" + result);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                // parseMonitorReport runs for every parsed response, including those with a
                // non-zero err_code. If it throws, the handler gets 2031 instead of 6.
                WebServiceUtil.parseMonitorReport(context, json, sleepId);
                if (code == 0) {
                    WebServiceUtil.sendMessage(6, this.handler, str);
                } else {
                    WebServiceUtil.sendMessage(2031, this.handler, null);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                if (this.handler != null) {
                    WebServiceUtil.sendMessage(2031, this.handler, null);
                }
            }
        else {
            WebServiceUtil.sendMessage(2031, this.handler, null);
        }
    }
}
