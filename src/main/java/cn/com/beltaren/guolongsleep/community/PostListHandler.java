/*
 * Routes PostListActivity's messages. Code 0 refreshes the top-post adapter, the forum-info
 * message caches and shows the forum, and any other code shows an error state.
 */
package cn.com.beltaren.guolongsleep.community;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.util.myactivity.JsonBaseActivity;

class PostListHandler extends Handler {
	final PostListActivity activity;

	PostListHandler(PostListActivity postListActivity) {
		this.activity = postListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Skipped until both the adapter and sticksList exist.
			if (activity.topPostAdapter != null
					&& activity.sticksList != null) {
				activity.topPostAdapter.resetItems(activity.sticksList);
			}
			break;
		case 20151124:
			activity.showLoadState(0, null, null);
			// msg.obj must be a ForumInfo. It is cached under bbs_foruminfo_ plus its id before
			// loadForumInfo reads activity.forumInfo.
			activity.forumInfo = (ForumInfo) msg.obj;
			JsonBaseActivity.prefs.saveObject("bbs_foruminfo_"
					+ activity.forumInfo.getId(), activity.forumInfo);
			activity.loadForumInfo();
			break;
		default:
			// A String in msg.obj becomes the error text, and otherwise a fixed message is used.
			// Both are shown with the same tap-to-reload hint.
			if (msg.obj != null)
				activity.showLoadState(2, (String) msg.obj, "请轻触屏幕重新加载");
			else
				activity.showLoadState(2, "网络君出了点问题", "请轻触屏幕重新加载");
			break;
		}
	}
}
