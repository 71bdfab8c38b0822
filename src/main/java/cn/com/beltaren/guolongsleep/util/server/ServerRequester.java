/*
 * Starts the app's server request tasks on TaskExecutor and carries their results back to callers
 * as Handler messages. Each public request method builds a task object from this requester, the
 * context, its arguments and usually the handler. Tasks such as OrderListLoader call postResult or
 * postObjectResult from their worker threads and also set the config field. Some entry points
 * check network availability first and post 3001 instead of starting. Some post 4012 or 10041 when
 * scheduling throws, while the others only log the exception.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.utils.PushSet;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.vip.mall.model.PayInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class ServerRequester {
    /**
     * Assigned by tasks such as OrderListLoader from the application context before use, and null
     * until such a task has run.
     */
    Config config;

    /**
     * Code 1001 sets the push alias and 1002 sets the tags; any other code is ignored.
     */
    static void dispatchPushResult(int resultCode, String resultValue, PushSet pushSet, Context context) {
        if (resultCode == 1001) {
            pushSet.setAlias(context, resultValue);
        } else if (resultCode == 1002) {
            pushSet.setTags(context, resultValue);
        }
    }

    public void loadAsync(Context context, Handler handler) {
        try {
            TaskExecutor.execute(new ShopWrapTask(this, context, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAsyncAlt(Context context, Handler handler) {
        try {
            TaskExecutor.execute(new TaskWrapTask(this, context, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestWithToken(Context context, Handler handler, String token) {
        try {
            TaskExecutor.execute(new OrderChangeCountTask(this, context, token, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null handler the result is dropped, so a task can run without a listener.
     */
    public void postResult(Handler handler, int i, String str) {
        Message message = Message.obtain();
        message.what = i;
        message.obj = str;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Receives page then count, and passes them on in OrderListLoader's count-then-page
     * constructor order.
     */
    public void requestOrdersPage(Context context, Handler handler, int page, int count) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            TaskExecutor.execute(new OrderListLoader(this, context, count, page, handler));
        } else {
            postResult(handler, 3001, null);
        }
    }

    /**
     * Produces a JSON string with member_id, client_key and app_id; the key order follows the
     * HashMap and is not fixed.
     */
    static String buildAppParams(Context context) {
        Config appConfig = (Config) context.getApplicationContext();
        HashMap<String, Object> params = new HashMap();
        params.put("member_id", appConfig.getMemberId());
        params.put("client_key", appConfig.getClientKey());
        params.put("app_id", HeadsetState.versionCode);
        return new JSONObject(params).toString();
    }

    public void postObjectResult(Handler handler, int i, Object obj) {
        Message message = Message.obtain();
        message.what = i;
        message.obj = obj;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public void submitOrder(PayInfo payInfo,  Context context, Handler handler) {
        try {
            TaskExecutor.execute(new PayProductTask(this, context, payInfo, handler));
        } catch (Exception e) {
            e.printStackTrace();
            postResult(handler, 4012, null);
        }
    }

    public void requestWithErrorPost(Context context, Handler handler) {
        try {
            TaskExecutor.execute(new CheckNewMessageTask(this, context, handler));
        } catch (Exception e) {
            e.printStackTrace();
            postResult(handler, 4012, null);
        }
    }

    /**
     * Wraps the whole parameter map as one JSON string under dataJson. For example, {a=1} becomes
     * {dataJson={"a":1}}.
     */
    public HashMap<String, Object> buildDataJsonMap(HashMap<String, Object> params) {
        String paramStr = new JSONObject(params).toString();
        HashMap<String, Object> result = new HashMap();
        result.put("dataJson", paramStr);
        Log.d("test", "dataMap::" + result.toString());
        return result;
    }

    public void uploadRecord(Context context, Handler handler, FamilyMember extraParams) {
        try {
            TaskExecutor.execute(new MemberInfoTask(this, context, extraParams, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerPush(Context context, Handler handler, final PushSet push) {
        try {
            TaskExecutor.execute(new MemberInfoPushTask(this, context, push));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog is shown on the calling thread before the task is scheduled; if
     * scheduling throws, 10041 is posted.
     */
    public void cancelOrder(Context context, Handler handler, String orderId) {
        try {
            ProgressDialogHelper.showProgress(context, R.string.cancle_order_ing);
            TaskExecutor.execute(new CancelOrderTask(this, context, orderId, handler));
        } catch (Exception e) {
            e.printStackTrace();
            postResult(handler, 10041, null);
        }
    }

    /**
     * Starts GoldDetailTask with page and count in that order, or posts 3001 when offline.
     */
    public void requestPagedOrders(Context context, Handler handler, int page, int count) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            TaskExecutor.execute(new GoldDetailTask(this, context, page, count, handler));
        } else {
            postResult(handler, 3001, null);
        }
    }

    public void startLoad(Context context, Handler handler) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            Log.e("aTest", "start ");
            TaskExecutor.execute(new FetchTasksTask(this, context, handler));
        } else {
            postResult(handler, 3001, null);
        }
    }
}
