/*
 * Uploads all local sleep info as JSON through the Sync web service and stores the returned sleep
 * records. It leaves out the mix audio save, preference updates and queued task that the full sync
 * performs. On err_code 0 it sets SyncUtil.mixPicPath from the timestamp and sends 2025; otherwise
 * it sends err_code with msg. A null response reschedules through SyncUtil.startSync, bounded by
 * the shared syncCount.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class SleepSyncQuickTask implements Runnable {
    final Context context;
    final Handler handler;

    SleepSyncQuickTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override

    public void run() {
        Message message;
        Log.v("testThread", "SyncSleepThread::Start");
        SyncUtil.config = (Config) this.context.getApplicationContext();
        HashMap<String, Object> params = new HashMap();
        params.put("memberId", SyncUtil.config.getMemberId());
        params.put("clientKey", SyncUtil.config.getClientKey());
        params.put("data", JsonUtil.toAllSleepInfoJson(this.context));
        Log.e(SyncUtil.TAG, "params:: 同步  " + params.toString());
        String resultStr = WebServiceClient.callWebService("Sync", params);
        Log.e(SyncUtil.TAG, "resultStr:: 同步 " + resultStr);
        if (resultStr != null) {
            try {
                // Any non-null response resets the shared retry counter before parsing, so even an
                // error reply allows a fresh run of retries later.
                SyncUtil.syncCount = 0;
                JSONObject jsonObject = new JSONObject(resultStr);
                int errorCode = jsonObject.getInt("err_code");
                String details = jsonObject.getString("msg");
                if (errorCode == 0) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONArray sleeps = dataObject.getJSONArray("sleep");
                    // The call still requires the mix_audio key; a reply without it throws before
                    // anything is saved.
                    dataObject.getJSONArray("mix_audio");
                    SyncUtil.mixPicPath = dataObject.getString("timestamp");
                    SyncUtil.saveSleepAllRecords(this.context, sleeps);
                    this.handler.sendEmptyMessage(2025);
                } else {
                    message = new Message();
                    message.what = errorCode;
                    message.obj = details;
                    this.handler.sendMessage(message);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (SyncUtil.syncCount < 5) {
            // No response: retry, at most five times
            SyncUtil.startSync(this.context, this.handler);
            SyncUtil.syncCount++;
        } else {
            System.out.println("第5次连接不成功的时候断开连接");
        }
        Log.v("testThread", "SyncSleepThread::End");
    }
}
