/*
 * Loads a page of threads. From the data object it reports the total count to the handler and
 * stores total, role and any pinned threads in the shared result map. It then appends each thread
 * to the list that BaseLoader already placed under list.
 */
package cn.com.beltaren.guolongsleep.community.request;

import android.content.Context;
import android.os.Handler;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.request.base.BaseLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadListLoader extends BaseLoader<BbsThread>{

	public ThreadListLoader(Context context, String apiName,
			HashMap<String, Object> requestParams, Handler handler) {
		super(context, apiName, requestParams, handler);
	}

	@Override
	protected void parseResponse(JSONObject json) {
		JSONObject data;
		JSONArray threads;
		JSONArray sticks;
		try {
			data = json.getJSONObject("data");
			// The total goes out first as a string; for example, total_number 37 posts what 10102
			// with obj "37". If a later key is missing, the handler has this message but no what
			// 0.
			postMessage(handler,10102,String.valueOf(data.getInt("total_number")));
			params.put("total", data.getInt("total_number"));
			params.put("role", data.getString("role"));
			// stick is optional; when it is present but empty, an empty list is still stored.
			if(data.has("stick")){
				sticks = data.getJSONArray("stick");
				
				List<BbsThread> stickList = new ArrayList<BbsThread>();
				if(sticks != null && sticks.length()>0){
					for(int i=0;i<sticks.length();i++){
						stickList.add(BbsThread.fromJson(sticks.getJSONObject(i)));
					}
				}
				params.put("stick", stickList);
			}
			threads = data.getJSONArray("threads");
			if(threads != null && threads.length()>0){
				for(int i=0;i<threads.length();i++){
					BbsThread thread = BbsThread.fromJson(threads.getJSONObject(i));
					// Every thread on the page is tagged with the same page-wide role.
					thread.setRole(data.getString("role"));
					list.add(thread);
				}
			}
			postMessage(handler,0,null);
			params.put("list", list);
		}catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

		
}
