/*
 * Redeems a recharge card through RechargeableGoldWithCard. On success it adds the returned gold
 * to the balance kept in AppPreferences and shows a confirmation toast. Member id, client key,
 * card number and PIN are sent as separate parameters. Success sends code 0 with msg. A non-zero
 * err_code forwards msg, and a null or malformed response sends 2000.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.music.MusicManager;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONObject;

final class GoldRechargeTask
        implements Runnable {
    final String cardNumber;
    final Context context;
    final Handler handler;
    final String pinNumber;

    GoldRechargeTask(Context context, String cardNumber, String pinNumber, Handler handler) {
        this.context = context;
        this.cardNumber = cardNumber;
        this.pinNumber = pinNumber;
        this.handler = handler;
    }

    public void run() {
        HashMap params = new HashMap();
        params.put("memberId", AppPreferences.getMemberId(this.context));
        params.put("clientKey", AppPreferences.getClientKey(this.context));
        params.put("cardNumber", this.cardNumber);
        params.put("pinNumber", this.pinNumber);
        String result = WebServiceClient.callWebService("RechargeableGoldWithCard", params);
        Log.v("GoldRecharge", "resultStr::" + result);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                if (code == 0) {
                    JSONObject data = json.getJSONObject("data");
                    // The handler is notified before gold is read from data. If data lacks gold,
                    // the handler first gets 0 and then gets 2000 from the catch block.
                    WebServiceUtil.sendMessage(0, this.handler, str);
                    int gold = data.getInt("gold");
                    // The stored balance is increased rather than replaced; for example, a stored
                    // 50 plus a returned 30 leaves 80.
                    AppPreferences.setGold(this.context, AppPreferences.getGold(this.context) + gold);
                    // A toast is shown from the main thread; this task runs on a worker.
                    final String text = this.context.getResources().getString(R.string.gold_recharge_success) + gold + this.context.getResources().getString(R.string.gold_recharge_success2);
                    // The toast text is the first string resource, then the gold amount, then the
                    // second resource, joined with no added spacing.
                    new Handler(android.os.Looper.getMainLooper()).post(() -> MusicManager.showMessage(this.context, text));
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
