/*
 * Sends the "MessageIgnoreAll" action with a given id through DeleteRequest and reports failure
 * with a toast. doWork builds the request parameters and stores the loader's finished flag and
 * error text in fields. onSuccess then reads those fields, so it depends on doWork having run
 * first.
 */
package cn.com.beltaren.guolongsleep.message.task;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.message.request.DeleteRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class IgnoreMessageTask extends CallbackTask {

    private Handler handler;
    private int userId;

    boolean success = false;
    private String errorMessage = null;

    public IgnoreMessageTask(Context context, int userId, Handler handler) {
        super(context, false);
        this.handler = handler;
        this.userId = userId;
    }

    @Override
    protected void doWork() throws Exception {

        DataJson dJson = new DataJson(context);
        // The id passed to the constructor goes into the request as its type field through
        // setType.
        dJson.setType(userId);
        BaseLoader<Object> loader = new DeleteRequest(context, "MessageIgnoreAll", dJson.toMap(), handler);
        success = loader.isFinished();
        errorMessage = loader.getErrorMessage();
    }

    @Override
    protected void onSuccess() {

        // Success shows nothing, and a failure with null error text stays silent as well.
        if (!success && errorMessage != null) {

            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        }

    }
}
