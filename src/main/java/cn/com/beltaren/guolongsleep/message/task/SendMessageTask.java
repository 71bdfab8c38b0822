/*
 * Sends a private letter's text to a target member with the "AddPrivateLetter" action and shows a
 * toast only on failure. doWork packs the content and target id into the parameters, runs the
 * loader and keeps its finished flag and error text. onSuccess reads those fields, and the handler
 * is used only by being passed to the loader.
 */
package cn.com.beltaren.guolongsleep.message.task;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.message.request.MarkAllReadRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class SendMessageTask extends CallbackTask {

    private Handler handler;
    private String content;
    private int targetMemberId;

    boolean success = false;
    private String errorMessage = null;

    public SendMessageTask(Context context, String content, int targetMemberId, Handler handler) {
        super(context, false);
        this.handler = handler;
        this.content = content;
        this.targetMemberId = targetMemberId;
    }

    @Override
    protected void doWork() throws Exception {

        DataJson dJson = new DataJson(context);
        // The content is passed as given; empty or null text is not rejected here.
        dJson.setContentTarget(content, targetMemberId);
        BaseLoader<Object> loader = new MarkAllReadRequest(context, "AddPrivateLetter", dJson.toMap(), handler);
        success = loader.isFinished();
        errorMessage = loader.getErrorMessage();

    }

    @Override
    protected void onSuccess() {

        // Success is silent: this task shows no confirmation and sends nothing to the handler
        // itself.
        if (!success && errorMessage != null) {

            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        }

    }
}
