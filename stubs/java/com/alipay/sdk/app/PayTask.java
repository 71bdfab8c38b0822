// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, which no registry serves: only the
// members the app's vip/mall/AliPayThread calls. Without the Alipay client no payment happens:
// pay() answers "cancelled by the user" (resultStatus 6001). Only tests set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String UNPAID = "resultStatus={6001};memo={操作已经取消。};result={}";

    private static String answer = UNPAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the answer every later pay() gives; null restores the unpaid answer. */
    public static void setAnswerForTest(String result) {
        answer = result == null ? UNPAID : result;
    }

    /** Pays the signed order string; answers in Alipay's resultStatus={..};memo={..};result={..} form. */
    public String pay(String orderInfo) {
        // orderInfo is ignored here; the real PayTask hands it to Alipay.
        return answer;
    }
}
