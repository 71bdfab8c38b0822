/*
 * Loads the community home navigation bar. The data.navigation_bar array is cached as text through
 * AppPreferences, then each entry is parsed with NavigationBar.fromJson into the inherited list.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.entity.NavigationBar;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

public class NavigationRequest extends BaseLoader<NavigationBar> {


    public NavigationRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            JSONArray jsonNb = jsonData.getJSONArray("navigation_bar");
            // Caching happens before parsing, so the stored text is updated even if a later entry
            // fails to parse.
            AppPreferences.setBbsHomeNavigationBar(context, jsonNb.toString());
            if (jsonNb != null && jsonNb.length() > 0) {
                for (int i = 0; i < jsonNb.length(); i++) {
                    list.add(NavigationBar.fromJson(jsonNb.getJSONObject(i)));
                }
                // Code 0 is posted only for a non-empty array. An empty one is still cached but
                // posts nothing and leaves list as it was.
                postMessage(handler, 0, null);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
