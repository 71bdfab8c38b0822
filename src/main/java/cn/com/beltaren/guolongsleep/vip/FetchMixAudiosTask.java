/*
 * Runs on a background thread, fetches one page of the member's purchased mixes from the web
 * service, and reports the result to HaveToBuyActivity. It builds a JSON object from the app id,
 * member id, client key, page index and page size, sends it as the single dataJson parameter, and
 * calls GetMyBuyMixAudios. A ret of 0 sends a message with what 0, the parsed mixes in obj and the
 * total count in arg1. Any other ret passes err_code and msg to sendMessageWithObj. A null reply,
 * or any exception such as malformed JSON, is reported as code 2000.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *	
  * 已购买  加载数据线程
  *
 */
class FetchMixAudiosTask implements Runnable {
    final HaveToBuyActivity activity;
    final int pageIndex;
    final int pageSize;

    FetchMixAudiosTask(HaveToBuyActivity activity, int pageIndex, int pageSize) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     *	执行线程 
     */
    @Override
    public void run() {
        Log.v("testThread", "GetMyBuyMixAudios::start");

        // Parsing sits inside the try as well, so a bad reply ends in a 2000 report and does not
        // end the thread with an uncaught exception.
        try {
            HashMap data = new HashMap();
            data.put("app_id", HeadsetState.versionCode);
            data.put("member_id", activity.config.getMemberId());
            data.put("client_key", activity.config.getClientKey());
            data.put("page_index", this.pageIndex);
            data.put("page_size", this.pageSize);
            JSONObject dataObject = new JSONObject(data);
            String dataJson = dataObject.toString();
            HashMap params = new HashMap();
            params.put("dataJson", dataJson);
            Log.v("GetMyBuyMixAudios", "page_index::" + this.pageIndex + " page_size::" + this.pageSize);
            String result = WebServiceClient.callWebService("GetMyBuyMixAudios", params);
            if (result != null) {
                Log.v("GetMyBuyMixAudios", "resultStr::" + result);
                JSONObject resultObject = new JSONObject(result);
                int ret = resultObject.getInt("ret");
                int errCode = resultObject.getInt("err_code");
                String msg = resultObject.getString("msg");
                // The data object is read before ret is checked, so a reply that has no data
                // object throws here and is reported as 2000, not with its own err_code.
                JSONObject dataResult = resultObject.getJSONObject("data");
                if (ret == 0) {
                    int totalNumber = dataResult.getInt("total_number");
                    Log.v("GetMyBuyMixAudios", "total_number::" + totalNumber);
                    JSONArray mixAudios = dataResult.getJSONArray("mix_audios");
                    activity.parseMixes(mixAudios);
                    Message message = Message.obtain();
                    message.what = 0;
                    // obj gets its own parse of the array, and arg1 carries total_number for the
                    // receiver.
                    message.obj = activity.parseMixes(mixAudios);
                    message.arg1 = totalNumber;
                    this.activity.messageHandler.sendMessage(message);
                } else {
                    activity.sendMessageWithObj(errCode, msg);
                }
            } else {
                activity.sendMessageWithObj(2000, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.sendMessageWithObj(2000, null);
        }

        Log.v("testThread", "GetMyBuyMixAudios::End");
    }
}
