/*
 * Fetches one page of the member's gold history with GetGoldDetail and turns it into ResourceInfo
 * entries for the Handler. The request holds the app version code, member id, client key, page
 * index and page size. A successful reply posts twice, in order: the total entry count under code
 * 10102, then the page's list under code 0. Failures post the server's err_code, 2000 for an empty
 * page, 1 for malformed JSON or 10041 when there is no reply.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.model.ResourceInfo;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取金币流水
 */
class GoldDetailTask implements Runnable {

    final ServerRequester helper;
    final Context context;
    final Handler handler;
    final int pageIndex;
    final int pageSize;


    GoldDetailTask(ServerRequester helper, Context context, int pageIndex, int pageSize, Handler handler) {
        this.helper = helper;
        this.context = context;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.handler = handler;

    }

    @Override
    public void run() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        helper.config = (Config) context.getApplicationContext();
        map.put("app_id", HeadsetState.versionCode);
        map.put("member_id", helper.config.getMemberId());
        map.put("client_key", helper.config.getClientKey());

        map.put("page_index", pageIndex);
        map.put("page_size", pageSize);

        // client_key is a credential and is kept out of the output
        System.out.println("PARAMS=page_index=" + pageIndex + ", page_size=" + pageSize);
        // The data map is built by a fresh ServerRequester, while results are still posted through
        // helper.
        ServerRequester requester = new ServerRequester();
        Map<String, Object> dataMap = requester.buildDataJsonMap(map);
        String resultStr = WebServiceClient.callWebService("GetGoldDetail", dataMap);
        String errMsg = "";
        List<ResourceInfo> resourceInfos = new ArrayList<ResourceInfo>();
        if (null != resultStr) {
            System.out.println("resultStr =" + resultStr);
            try {
                JSONObject jsonObj = new JSONObject(resultStr);
                int ret = jsonObj.getInt("ret");
                int err_code = jsonObj.getInt("err_code");
                errMsg = jsonObj.getString("msg");

                // Here both ret and err_code must be 0 for success, not err_code alone.
                if (err_code == 0 && ret == 0) {

                    JSONObject jsData = jsonObj.getJSONObject("data");
                    // The total is posted before the array is read, so it still reaches the
                    // handler when the page is empty or an entry fails to parse. In the parse
                    // case, code 1 follows.
                    helper.postResult(handler, 10102, String.valueOf(jsData.getInt("total_number")));

                    JSONArray jsonArray = jsData.getJSONArray("gold_detail");
                    if (null != jsonArray && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject goldObj = jsonArray.getJSONObject(i);
                            ResourceInfo resInfos = new ResourceInfo();
                            resInfos.setName(goldObj.getString("name"));
                            // ResourceInfo fields are reused: created_date goes into url and the
                            // gold amount into type.
                            resInfos.setUrl(goldObj.getString("created_date"));
                            resInfos.setType(goldObj.getInt("gold"));
                            // Entries with a gold amount of 0 are dropped, so amounts 5, 0 and -3
                            // give a list of two entries.
                            if (resInfos.getType() != 0) {
                                resourceInfos.add(resInfos);
                            }
                        }
                        helper.postObjectResult(handler, 0, resourceInfos);
                    } else {// 获取失败
                        // An empty gold_detail array is reported as 2000 with the server message.
                        helper.postResult(handler, 2000, errMsg);
                    }

                } else {
                    helper.postResult(handler, err_code, errMsg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                helper.postResult(handler, 1, null);
            }
        } else {
            helper.postResult(handler, 10041, null);
        }

    }

}
