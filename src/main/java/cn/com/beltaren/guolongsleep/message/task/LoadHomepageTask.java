/*
 * Fetches one member's information with the "GetMemberInfoByMemberId" action and passes it to the
 * handler. doWork stores the DetailRequest result in memberInfo, and onSuccess sends it only when
 * it is non-null, so a lookup that yields nothing posts no message.
 */
package cn.com.beltaren.guolongsleep.message.task;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.message.request.DetailRequest;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

public class LoadHomepageTask extends CallbackTask {

    private Handler handler;
    private int memberId;
    boolean succeeded = false;
    private User memberInfo;

    public LoadHomepageTask(Context context, int memberId, Handler handler) {
        super(context, false);
        this.handler = handler;
        this.memberId = memberId;
    }

    @Override
    protected void doWork() throws Exception {

        DetailRequest request = new DetailRequest(context, "GetMemberInfoByMemberId", memberId, handler);
        // The result, possibly null, is kept in a field for onSuccess instead of being sent from
        // here.
        memberInfo = request.getResult();
    }

    @Override
    protected void onSuccess() {

        if (memberInfo != null) {

            // handler message code for loaded member info
            sendHandlerMessage(handler, 201515, memberInfo);
        }

    }
}
