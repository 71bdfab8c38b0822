/*
 * Sends the "ShieldingPrivateLetter" action for a target member through ReportRequest and reports
 * the outcome with a toast. doWork records the loader's finished flag and error text. onSuccess
 * reads them, showing a fixed confirmation text when the flag is true and the server's error text
 * otherwise.
 */
package cn.com.beltaren.guolongsleep.message.task;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.message.request.ReportRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class PrivateLetterTask extends CallbackTask {

    private Handler handler;

    private int targetMemberId;

    boolean success = false;
    private String errorMessage = null;

    public PrivateLetterTask(Context context, int targetMemberId, Handler handler) {
        super(context, false);
        this.handler = handler;
        this.targetMemberId = targetMemberId;
    }

    @Override
    protected void doWork() throws Exception {

        DataJson dJson = new DataJson(context);
        // The target member id is the only value this task adds to the request parameters.
        dJson.setTargetMember(targetMemberId);
        BaseLoader<Object> loader = new ReportRequest(context, "ShieldingPrivateLetter", dJson.toMap(), handler);
        success = loader.isFinished();
        errorMessage = loader.getErrorMessage();
    }

    @Override
    protected void onSuccess() {

        if (success) {

            Toast.makeText(context, "屏蔽成功", Toast.LENGTH_LONG).show();
        } else {

            // A failure without error text shows no toast at all.
            if (errorMessage != null) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        }

    }
}
