/*
 * Loads one page of the member's submitted questions from GetQuestionsByMemberId and sends the
 * parsed list to a handler. Member id, client key, count and page go to the service as separate
 * parameters, not inside a dataJson string. Success sends code 0 with the List from
 * WebServiceUtil.parseQuestionList. A non-zero err_code forwards msg, and a null or malformed
 * response sends 2000.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

final class GetQuestionsTask
        implements Runnable {
    final Context context;
    final int count;
    final Handler handler;
    final int page;

    GetQuestionsTask(Context context, int count, int page, Handler handler) {
        this.context = context;
        this.count = count;
        this.page = page;
        this.handler = handler;
    }

    public void run() {
        HashMap params = new HashMap();
        params.put("memberId", AppPreferences.getMemberId(this.context));
        params.put("clientKey", AppPreferences.getClientKey(this.context));
        // count and page are boxed and passed through unchanged; the server decides how they are
        // applied.
        params.put("count", Integer.valueOf(this.count));
        params.put("page", Integer.valueOf(this.page));
        String result = WebServiceClient.callWebService("GetQuestionsByMemberId", params);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                if (code == 0) {
                    // A missing data object or questions array throws here, so the handler
                    // receives 2000 and no list.
                    List questions = WebServiceUtil.parseQuestionList(json.getJSONObject("data").getJSONArray("questions"));
                    // The whole list is rendered with toString and logged before it is sent, so a
                    // long history produces a long log line.
                    String questionsText = questions.toString();
                    Log.e("HypnotistWSUtil", "历史记录   " + questionsText);
                    WebServiceUtil.sendMessage(0, this.handler, questions);
                    return;
                } else {
                    WebServiceUtil.sendMessage(code, this.handler, str);
                    return;
                }
            } catch (Exception exception) {
                WebServiceUtil.sendMessage(2000, this.handler, null);
                exception.printStackTrace();
                return;
            }

        WebServiceUtil.sendMessage(2000, this.handler, null);
    }
}
