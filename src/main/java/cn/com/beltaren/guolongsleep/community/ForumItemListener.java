/*
 * Opens the tapped forum in PostListActivity with request code 0, and records the row position on
 * FindMoreActivity, which uses it when the updated forum comes back.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Intent;
import android.os.Bundle;

import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

class ForumItemListener extends BaseListView.BaseItemClickListener<ForumInfo> {
	final FindMoreActivity activity;

	ForumItemListener(FindMoreActivity findMoreActivity) {
		this.activity = findMoreActivity;
	}

	@Override
	public void onListItemClick(ForumInfo itemData, int position) {
		// A row with no data opens nothing and leaves the stored position unchanged.
		if (itemData != null) {
			Intent intent = new Intent(activity.context, PostListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("dto", itemData);
			intent.putExtras(bundle);
			activity.clickedPosition = position;
			activity.startActivityForResult(intent, 0);
		}
	}

}
