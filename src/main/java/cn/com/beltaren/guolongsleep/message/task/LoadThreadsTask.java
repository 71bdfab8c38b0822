/*
 * Loads one page of threads with the "GetBBSThreadsByMemberID" action and sends the resulting map
 * to the handler. doWork builds the paging parameters from page and pageSize and stores the data
 * from ThreadListRequest. onSuccess forwards that map.
 */
package cn.com.beltaren.guolongsleep.message.task;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.message.request.ThreadListRequest;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;

import java.util.HashMap;

public class LoadThreadsTask extends CallbackTask {

    private Handler handler;
    private int page;
    private int pageSize;
    private HashMap<String, Object> threads;

    public LoadThreadsTask(Context context, int page, int pageSize, Handler handler) {
        super(context, false);
        this.handler = handler;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected void doWork() throws Exception {
        DataJson dJson = new DataJson(context);
        // page and pageSize are passed through as given; no range check is made here.
        dJson.setPageTarget(page, pageSize);
        ThreadListRequest request = new ThreadListRequest(context, "GetBBSThreadsByMemberID", dJson.toMap(), handler);
        threads = request.getData();
    }

    @Override
    protected void onSuccess() {
        // handler message code for loaded threads
        sendHandlerMessage(handler, 201516, threads);
    }
}
