/*
 * Opens ImageDetailsActivity for a comment's picture, passing a one-element URL array built from
 * the first Pic and a starting position of 0.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.ImageDetailsActivity;
import cn.com.beltaren.guolongsleep.community.entity.Pic;
import cn.com.beltaren.guolongsleep.community.entity.Review;

class ImageClickListener implements View.OnClickListener {

		final CommentListAdapter adapter;
		final Review item;

		ImageClickListener(CommentListAdapter adapter, Review item) {
			this.adapter = adapter;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			Log.v("tkz", "点击图片了：：：0");
			int count = adapter.items.size();
			// Only the first picture is sent, so the viewer shows a single image; getView attaches
			// this listener only when getPics is non-empty.
			String[] urls = {((Pic) item.getPics().get(0)).getUrl()};
			Intent intent = new Intent(adapter.context,
					ImageDetailsActivity.class);
			intent.putExtra("image_position", 0);
			intent.putExtra("imgUrls", urls);
			adapter.context.startActivity(intent);
		}

	}
