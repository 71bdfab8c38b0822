/*
 * Reports each given sleep record to the QQ health report_sleep endpoint as a form POST, and marks
 * a record as uploaded locally when the reply's ret is 0. Credentials come from the QQ login token
 * and openid when the user signed in with QQ, and otherwise from the separate health authorisation
 * values in AppPreferences. A single HttpPost is reused with a new entity per record, and a fresh
 * DefaultHttpClient sends each request. Any exception ends the loop, so records after a failure
 * are not sent in this run.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.dao.ifcImpl.MendaleSleepAllIfcImpl;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.SleepData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class QqSleepUploadTask implements Runnable {
    /**
     * Raw list; each element is cast to SleepData, so an element of another type throws and stops
     * the upload.
     */
    final List sleepRecords;
    final Context context;

    QqSleepUploadTask(List sleepRecords, Context context) {
        this.sleepRecords = sleepRecords;
        this.context = context;
    }

    @Override

    public void run() {
        Iterator it;
        try {
            HttpEntityEnclosingRequestBase httpPost = new HttpPost("https://openmobile.qq.com/v3/health/report_sleep");
            it = this.sleepRecords.iterator();
            MendaleSleepAllIfcImpl mendaleSleepAll = new MendaleSleepAllIfcImpl(this.context);
            while (it.hasNext()) {
                SleepData sleep = (SleepData) it.next();
                List<NameValuePair> plist = new ArrayList();
                plist.add(new BasicNameValuePair("pf", "qzone"));
                plist.add(new BasicNameValuePair("oauth_consumer_key", "YOUR_QQ_APP_ID"));
                // The same credential branch is evaluated for every record, so a login change
                // during the loop affects later records.
                if (AppPreferences.isQqLogin(this.context)) {
                    plist.add(new BasicNameValuePair("access_token", AppPreferences.getQqToken(this.context)));
                    plist.add(new BasicNameValuePair("openid", AppPreferences.getQqOpenId(this.context)));
                } else {
                    plist.add(new BasicNameValuePair("access_token", AppPreferences.getQqHealthToken(this.context)));
                    plist.add(new BasicNameValuePair("openid", AppPreferences.getQqHealthOpenId(this.context)));
                }
                plist.add(new BasicNameValuePair("end_time", sleep.getEndTime()));
                plist.add(new BasicNameValuePair("start_time", sleep.getStartTime()));
                plist.add(new BasicNameValuePair("total_time", sleep.getTotalTime()));
                plist.add(new BasicNameValuePair("light_sleep", sleep.getLightSleep()));
                plist.add(new BasicNameValuePair("deep_sleep", sleep.getDeepSleep()));
                plist.add(new BasicNameValuePair("awake_time", sleep.getAwakeSleep()));
                plist.add(new BasicNameValuePair("detail", sleep.getDetail()));
                plist.add(new BasicNameValuePair("sleep_quality", sleep.getSleepQuality()));
                httpPost.setEntity(new UrlEncodedFormEntity(plist));
                // Log only the sleep values, not the access token and openid
                Log.v("SyncUtil", "UploadSleepDataToQQ::params::" + plist.subList(4, plist.size()).toString());
                HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
                Log.v("SyncUtil", "UploadSleepDataToQQ::httpResponse::" + httpResponse.getStatusLine().getStatusCode());
                // Non-200 statuses are passed over without marking, so that record stays unmarked
                // locally.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String response = EntityUtils.toString(httpResponse.getEntity());
                    Log.v("SyncUtil", "UploadSleepDataToQQ::httpResponse::" + response);
                    if (new JSONObject(response).getInt("ret") == 0) {
                        // Only a reply whose ret is 0 records this sleep id for the member through
                        // insertRecord.
                        mendaleSleepAll.insertRecord(AppPreferences.getMemberId(this.context), sleep.getSleepId(), 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
