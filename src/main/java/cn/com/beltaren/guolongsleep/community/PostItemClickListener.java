/*
 * Opens the detail screen for a tapped forum thread. It passes the thread as "dto" with "isfourm"
 * set to true, and waits for a result under request code 2.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Intent;
import android.os.Bundle;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

/**
 * 自定义Item点击监听器
 */
class PostItemClickListener extends BaseListView.BaseItemClickListener<BbsThread> {
	final PostListActivity activity;

	PostItemClickListener(PostListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Item点击回调函数
	 */
	@Override
	public void onListItemClick(BbsThread dto, int which) {
		// A null thread opens nothing.
		if (dto != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("dto", dto);
			bundle.putBoolean("isfourm", true);
			Intent intent = new Intent(activity.context, DetailsActivity.class);
			intent.putExtras(bundle);
			// Request code 2 marks this result when it comes back to the list activity.
			activity.startActivityForResult(intent, 2);
		}
	}
}
