/*
 * Loads the list of featured classes from GetFeaturedClass, turns each entry into a MixEntry,
 * sorts them and sends the list to a handler with code 101. The request carries only the app-level
 * parameters from WebServiceUtil.buildAppParams. A non-zero err_code forwards msg. A null response
 * or any missing field sends 2000.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.main.model2.MixEntry;
import cn.com.beltaren.guolongsleep.main.model2.MixEntryTypeComparator;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class GetFeaturedClassTask
        implements Runnable {
    final Context context;
    final Handler handler;

    GetFeaturedClassTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void run() {
        String dataJson = WebServiceUtil.buildAppParams(this.context);
        HashMap params = new HashMap();
        params.put("dataJson", dataJson);
        String result = WebServiceClient.callWebService("GetFeaturedClass", params);

        if (result != null)
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("err_code");
                String str = json.getString("msg");
                if (code == 0) {
                    JSONArray classList = json.getJSONObject("data").getJSONArray("class_list");
                    ArrayList arrayList = new ArrayList();
                    // Every item must have id, name, en_name, img and sequence, and one missing
                    // key throws and drops the whole list in favour of code 2000. An empty
                    // class_list still succeeds and sends an empty list with 101.
                    for (int i = 0; i < classList.length(); i++) {
                        JSONObject item = classList.getJSONObject(i);
                        MixEntry mixEntry = new MixEntry();
                        mixEntry.setId(item.getInt("id"));
                        mixEntry.setTitle(item.getString("name"));
                        // MixEntry fields are reused for class data: en_name is stored as the url,
                        // img as the desc and the integer sequence as the type.
                        mixEntry.setUrl(item.getString("en_name"));
                        mixEntry.setDesc(item.getString("img"));
                        mixEntry.setType(item.getInt("sequence"));
                        arrayList.add(mixEntry);
                    }
                    // Sorting runs only after every item is built. MixEntryTypeComparator
                    // therefore sees entries whose type field holds the server's sequence value.
                    Collections.sort(arrayList, new MixEntryTypeComparator());
                    WebServiceUtil.sendMessage(101, this.handler, arrayList);
                    return;
                } else {
                    WebServiceUtil.sendMessage(code, this.handler, str);
                    return;
                }
            } catch (Exception exception) {
                WebServiceUtil.sendMessage(2000, this.handler, null);
                exception.printStackTrace();
                return;
            }

        WebServiceUtil.sendMessage(2000, this.handler, null);
    }
}
