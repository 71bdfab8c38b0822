/*
 * Opens ImageDetailsActivity when a photo in PhotoGridAdapter is tapped, passing every photo URL
 * of the adapter in list order plus the tapped index.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.com.beltaren.guolongsleep.community.ImageDetailsActivity;
import cn.com.beltaren.guolongsleep.community.entity.Pic;

class ImageClickListener2 implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	final int position;

	ImageClickListener2(PhotoGridAdapter paramPhotoGridAdapter,
			int paramInt) {
		this.adapter = paramPhotoGridAdapter;
		this.position = paramInt;
	}

	public void onClick(View paramView) {
		Log.v("tkz", "点击图片了：：：" + this.position);
		// The URL array is rebuilt on each click from the adapter's current items, so it reflects
		// rows added after this listener was created.
		int i = this.adapter.items.size();
		String[] arrayOfString = new String[i];
		for (int j = 0; j < i; j++)
			arrayOfString[j] = ((Pic) this.adapter.items.get(j)).getUrl();
		Intent localIntent = new Intent(this.adapter.context, ImageDetailsActivity.class);
		localIntent.putExtra("image_position", position);
		localIntent.putExtra("imgUrls", arrayOfString);
		this.adapter.context.startActivity(localIntent);
	}
}
