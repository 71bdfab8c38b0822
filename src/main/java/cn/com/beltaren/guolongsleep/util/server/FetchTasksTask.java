/*
 * Background fetch of the member's task list with progress. It stores the Config from the
 * application context on the requester, sends app_id, member_id and client_key through
 * ServerRequester.buildDataJsonMap to GetTasksAndProgress, and converts the tasks array into Task
 * objects posted to the handler. Each reply, error or missing reply is reported with its own what
 * code.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.config.Config;
import cn.com.beltaren.guolongsleep.util.model.Task;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FetchTasksTask implements Runnable {

    final ServerRequester requester;
    final Context context;
    final Handler handler;

    FetchTasksTask(ServerRequester requester1, Context context1, Handler handler1) {
        requester = requester1;
        context = context1;
        handler = handler1;
    }

    public void run() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("app_id",
                HeadsetState.versionCode);
        requester.config = (Config) context.getApplicationContext();
        map.put("member_id", requester.config.getMemberId());
        map.put("client_key", requester.config.getClientKey());
        Log.e("PARAMS=", map.toString());
        String resultStr = WebServiceClient.callWebService(
                "GetTasksAndProgress",
                (new ServerRequester()).buildDataJsonMap(map));
        if (resultStr != null) {
            Log.e("aTest", (new StringBuilder()).append("resultStr : ")
                    .append(resultStr).toString());
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                // The local err_code holds ret and err_msg holds err_code; success needs both to
                // be 0.
                int err_code = jsonObject.getInt("ret");
                int err_msg = jsonObject.getInt("err_code");
                String msg = jsonObject.getString("msg");
                // If ret is nonzero but err_code is 0, the else branch posts what 0 with the msg
                // string, the same what as success, so only obj's type (String instead of a list)
                // tells them apart.
                if (err_msg == 0 && err_code == 0) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    JSONArray taskArr = dataObj.getJSONArray("tasks");
                    // An empty tasks array is reported as 2000 with msg rather than as an empty
                    // list.
                    if (taskArr != null
                            && taskArr.length() > 0) {
                        ArrayList taskList = new ArrayList();
                        for (int i = 0; i < taskArr.length(); i++) {
                            // Every key read below is required; one missing or mistyped field
                            // throws, and the whole reply becomes what 1 with no partial list.
                            JSONObject tempObj = taskArr.getJSONObject(i);
                            Task task = new Task();
                            task.setId(tempObj.getInt("id"));
                            task.setName(tempObj.getString("name"));
                            // finished_times is stored as the task's count.
                            task.setCount(tempObj.getInt("finished_times"));
                            task.setExp(tempObj.getInt("exp"));
                            task.setExpTimes(tempObj.getInt("exp_times"));
                            task.setGold(tempObj.getInt("gold"));
                            task.setGoldTimes(tempObj.getInt("gold_times"));
                            taskList.add(task);
                        }

                        // Success posts what 0 with an ArrayList of Task, e.g. two entries in the
                        // reply give a two-element list.
                        requester.postObjectResult(handler, 0, taskList);
                    } else {
                        requester.postResult(handler, 2000, msg);
                    }
                } else {
                    requester.postResult(handler, err_msg, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                requester.postResult(handler, 1, null);
            }
        } else {
            // No reply from the service posts 10041 with no payload.
            requester.postResult(handler, 10041, null);
        }
    }
}
