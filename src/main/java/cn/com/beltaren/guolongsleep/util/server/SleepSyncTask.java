/*
 * Performs the full sync. It posts all local sleep info to the Sync service, then saves the
 * returned sleep records and mix audios, stores the server timestamp and a local time mark in
 * AppPreferences, and runs the queued task for this sync type. Success sends 2025 to the handler;
 * a server error sends err_code with msg. State is shared through SyncUtil statics: config,
 * mixPicPath and the syncCount retry counter, which SleepSyncQuickTask also uses. A null response
 * schedules another indexed sync of the same type.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class SleepSyncTask implements Runnable {
    final Context context;
    /**
     * Passed on to saveMixAudios and runQueuedTask, and also decides whether AudioStateManager is
     * told.
     */
    final int syncType;
    final Handler handler;

    SleepSyncTask(Context context, int syncType, Handler handler) {
        this.context = context;
        this.syncType = syncType;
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
        // The mark is a second before the rows are gathered (the uploads take rows after it, to the second), so a
        // row written in that second or while the sync runs goes up next time.
        String localTime = DateUtil.getDateTime(new java.util.Date(System.currentTimeMillis() - 1000));
        // Gathering happens after the mark is taken. For example, a sync started at 10:00:05.3
        // takes its mark from 10:00:04.3.
        params.put("data", JsonUtil.toAllSleepInfoJson(this.context));
        Log.e(SyncUtil.TAG, "params:: 同步  " + params.toString());
        String resultStr = WebServiceClient.callWebService("Sync", params);
        Log.e(SyncUtil.TAG, "resultStr:: 同步 " + resultStr);
        if (resultStr != null) {
            try {
                SyncUtil.syncCount = 0;
                JSONObject jsonObject = new JSONObject(resultStr);
                int errorCode = jsonObject.getInt("err_code");
                String details = jsonObject.getString("msg");
                if (errorCode == 0) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONArray sleeps = dataObject.getJSONArray("sleep");
                    // Unlike the quick sync, mix_audio is both required and saved here.
                    JSONArray mixs = dataObject.getJSONArray("mix_audio");
                    SyncUtil.mixPicPath = dataObject.getString("timestamp");
                    SyncUtil.saveSleepAllRecords(this.context, sleeps);
                    SyncUtil.saveMixAudios(this.context, mixs, this.syncType);
                    // Both stored times are written only after the two saves return, so an
                    // exception while saving leaves the previous values in place.
                    AppPreferences.setTime(this.context, SyncUtil.mixPicPath);
                    //app本机时间
                    AppPreferences.setLocalTime(this.context, localTime);
                    // The queued task runs before the completion messages are sent.
                    SyncUtil.runQueuedTask(this.context, this.syncType);
                    // Completion is announced with 2025 to the caller; only sync type 0 also tells
                    // the audio state handler, if one is set.
                    this.handler.sendEmptyMessage(2025);
                    if (this.syncType == 0) {
                        if (AudioStateManager.getInstance(this.context).getHandler() != null) {
                            AudioStateManager.getInstance(this.context).getHandler().sendEmptyMessage(2025);
                        }
                    }
                } else {
                    message = new Message();
                    message.what = errorCode;
                    message.obj = details;
                    this.handler.sendMessage(message);
                }
            } catch (OutOfMemoryError e) {
                // Out-of-memory while parsing is caught without notifying the handler.
                e.printStackTrace();
                System.gc();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (SyncUtil.syncCount < 5) {
            // No response: retry, at most five times
            SyncUtil.startIndexedSync(this.context, this.handler, this.syncType);
            SyncUtil.syncCount++;
        } else {
            System.out.println("第5次连接不成功的时候断开连接");
        }
        Log.v("testThread", "SyncSleepThread::End");
    }
}
