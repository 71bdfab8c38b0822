/*
 * Builds the community home model from one response. Banner ads, recommend_forums and my_forums
 * are each parsed from a data array and cached as text through AppPreferences. A HomeData holding
 * all three lists is then assigned to result before code 0 is posted. A JSON or memory error stops
 * the parse where it happens: cache writes already made stay in place, and result is left
 * unassigned.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.beltaren.guolongsleep.community.entity.Ad;
import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.community.entity.HomeData;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

public class HomeDataRequest extends BaseLoader<HomeData> {

    public HomeDataRequest(Context context, String api, HashMap<String, Object> params, Handler handler) {
        super(context, api, params, handler);
    }

    @Override
    protected void parseResponse(JSONObject jsonObject) {
        try {
            List<Ad> banners = new ArrayList<>();
            List<ForumInfo> recommended = new ArrayList<>();
            List<ForumInfo> forums = new ArrayList<>();
            JSONObject jsonData = jsonObject.getJSONObject("data");
            JSONArray jsonAd = jsonData.getJSONArray("ad");
            // The ad array is cached as its raw JSON text before any entry is parsed, so a
            // malformed entry still leaves the cache written.
            AppPreferences.setForumAdvertising(context, jsonAd.toString());
            if (jsonAd != null && jsonAd.length() > 0) {
                for (int i = 0; i < jsonAd.length(); i++) {
                    banners.add(Ad.fromJson(jsonAd.getJSONObject(i)));
                }
            }
            // 社区
            JSONArray jsonForum = jsonData.getJSONArray("recommend_forums");
            AppPreferences.setRecommendedCircle(context, jsonForum.toString());
            if (jsonForum != null && jsonForum.length() > 0) {
                for (int i = 0; i < jsonForum.length(); i++) {
                    // Entries from recommend_forums go into the list that is later passed to
                    // setForums.
                    forums.add(ForumInfo.fromJson(jsonForum.getJSONObject(i)));
                }
            }
            // 我的社区
            JSONArray jsonRecommended = jsonData.getJSONArray("my_forums");
            if (jsonRecommended != null && jsonRecommended.length() > 0) {
                for (int i = 0; i < jsonRecommended.length(); i++) {
                    ForumInfo info = ForumInfo.fromJson(jsonRecommended.getJSONObject(i));
                    // Each my_forums entry is marked joined, and this list is the one passed to
                    // setRecommended.
                    info.setJoin(true);
                    recommended.add(info);
                }
            }
            // Unlike the other two arrays, my_forums is cached from the ForumInfo objects
            // re-serialised with toJson, so the cache holds toJson's output rather than the
            // server's text.
            JSONArray array = new JSONArray();
            for(ForumInfo info:recommended) {
                JSONObject object = ForumInfo.toJson(info);
                array.put(object);
            }
            AppPreferences.setMyCircle(context, array.toString());
            result = new HomeData();
            result.setBanners(banners);
            result.setRecommended(recommended);
            result.setForums(forums);
            postMessage(handler, 0, null);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
