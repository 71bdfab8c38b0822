/*
 * For each id returned by listNoteTexts for the current member, requests that sleep's detail
 * records from GetSleepDetailBySleepId and passes the returned sleep_detail array to
 * SyncUtil.saveSleepDetails. Each request sends app id, member id, client key and that sleep id,
 * serialised as one JSON string under the dataJson form key. One exception ends the whole loop.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

final class SleepDetailSyncTask implements Runnable {
    final Context context;

    SleepDetailSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Iterator iterator = new MendaleSleepIfcImpl(this.context).listNoteTexts(AppPreferences.getMemberId(this.context)).iterator();
            // The map is reused across ids; only sleep_id changes each round, overwriting the
            // previous value.
            HashMap<String, Object> params = new HashMap();
            params.put("app_id", HeadsetState.versionCode);
            params.put("member_id", AppPreferences.getMemberId(this.context));
            params.put("client_key", AppPreferences.getClientKey(this.context));
            while (iterator.hasNext()) {
                params.put("sleep_id", iterator.next());
                String dataJson = new JSONObject(params).toString();
                HashMap<String, Object> formData = new HashMap();
                formData.put("dataJson", dataJson);
                Log.v("SyncUtil", "getSleepDetail::dataJson::" + formData);
                String resultStr = WebServiceClient.callWebService("GetSleepDetailBySleepId", formData);
                Log.v("SyncUtil", "getSleepDetail::resultStr::" + resultStr);
                // A null response or a non-zero err_code skips that id without any report.
                if (resultStr != null) {
                    JSONArray detailArray;
                    JSONObject result = new JSONObject(resultStr);
                    if (result.getInt("err_code") == 0) {
                        detailArray = result.getJSONObject("data").getJSONArray("sleep_detail");
                        SyncUtil.saveSleepDetails(this.context, detailArray);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
