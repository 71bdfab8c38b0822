/*
 * Posts a prepared question to SubmitQuestionToDoctor and reports the server's answer to a
 * handler. The caller supplies the complete dataJson string, so this task adds no member or app
 * fields of its own. err_code is forwarded as the message code with msg as the payload, 0 on
 * success. A null or unparsable response sends 2000.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class SubmitQuestionTask implements Runnable {
    /**
     * This string is sent as-is under the dataJson key; building its contents is left to the
     * caller.
     */
    final String dataJson;

    final Handler handler;

    SubmitQuestionTask(String dataJson, Handler handler) {
        this.dataJson = dataJson;
        this.handler = handler;
    }

    public void run() {
        HashMap params = new HashMap();
        params.put("dataJson", dataJson);
        String result = WebServiceClient.callWebService("SubmitQuestionToDoctor", params);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                if (code == 0) {
                    WebServiceUtil.sendMessage(0, handler, str);
                    return;
                } else {
                    WebServiceUtil.sendMessage(code, handler, str);
                    return;
                }
            } catch (Exception exception) {
                WebServiceUtil.sendMessage(2000, handler, null);
                exception.printStackTrace();
                return;
            }

        WebServiceUtil.sendMessage(2000, handler, null);
    }
}
