/*
 * Handles a tap on a banner slide. It records an analytics event, picks the ad for the slide, and
 * parses the ad's url field as JSON to decide where to go. A "url" key opens a web page, either in
 * an external browser or in ComWebActivity. A "thread" key opens the thread details screen. Any
 * other content, or text that is not valid JSON, does nothing.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.DetailsActivity;
import cn.com.beltaren.guolongsleep.community.entity.Ad;
import cn.com.beltaren.guolongsleep.vip.ComWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

class AdBannerClickListener implements View.OnClickListener{

	//////////////////////////////////////////////////////////////////
	// Fields
	//////////////////////////////////////////////////////////////////
	final ViewFlowAdImageAdapter adapter;
	final int position;

	//////////////////////////////////////////////////////////////////
	// Constructors
	//////////////////////////////////////////////////////////////////
	AdBannerClickListener(ViewFlowAdImageAdapter viewFlowAdImageAdapter, int position) {
		this.adapter = viewFlowAdImageAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 统计横幅点击事件
        com.umeng.analytics.MobclickAgent.onEvent(adapter.context, "FOURM_BANNER");

		// The position is taken modulo the item count, so positions past the end of the list wrap
		// around; e.g. with 3 ads, position 7 shows the ad at index 1.
		Ad ad = (Ad) adapter.items.get(position % adapter.items.size());
		if(ad.getUrl() != null){
			try {
				JSONObject json = new JSONObject(ad.getUrl());
				if(json.has("url")){
					String url = json.getString("url");
					// A missing open_mode counts as 0. Any nonzero value sends the link to
					// adapter.openInBrowser, while 0 keeps it inside the app's web screen, with
					// the address passed as the "URL" extra.
					if((json.has("open_mode") ? json.getInt("open_mode")
					                    : 0) !=0){
						adapter.openInBrowser(url);
					}else {
						Intent i = new Intent(adapter.context, ComWebActivity.class);
						i.putExtra("URL", url);
						adapter.context.startActivity(i);
					}
				}else if(json.has("thread")){
					JSONObject threadJson = json.getJSONObject("thread");
					Bundle bundle = new Bundle();
					bundle.putInt("thread_id", threadJson.getInt("id"));
					Intent i = new Intent(adapter.context, DetailsActivity.class);
					i.putExtras(bundle);
					adapter.context.startActivity(i);
				}
			} catch (JSONException e) {
			}
		}
	}
}
