/*
 * Fetches one page of a forum's threads for the list view and keeps the list activity's paging
 * state in step. The activity's scrollFlag is the server page number. A request for page 0 resets
 * it to 1, a fetch that returns threads moves it forward, and the returned map carries it under
 * "page". On the first page it caches the sticky and ordinary threads in prefs. For forumId 0 it
 * also sends the sticky list out through the message handler.
 */
package cn.com.beltaren.guolongsleep.community;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.ThreadList;
import cn.com.beltaren.guolongsleep.community.request.ThreadListLoader;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

import java.util.HashMap;
import java.util.List;

/**
 * 自定义List数据加载器，用于请求帖子列表
 */
class PostListLoader extends BaseListView.BaseListLoader<BbsThread> {
	final PostListActivity activity;
	final int forumId;

	PostListLoader(PostListActivity activity, int forumId) {
		this.activity = activity;
		this.forumId = forumId;
	}

	/**
	 * 数据加载回调函数
	 */
	@Override
	public HashMap<String, Object> loadPageData(int page, int limit, List<BbsThread> result) throws Exception {
		// Example: page 0 sets the flag to 1. A nonempty result makes it 2 for the next call,
		// while an empty one leaves it at 1.
		if (page == 0)
			activity.scrollFlag = 1;
		activity.postListAdapter = new ThreadListLoader(activity.context, "GetBBSThreadsByForumId",
				new DataJson(activity.context, activity.scrollFlag, forumId,
						activity.forumInfo.getId()).toMap(),
				activity.handler);
		HashMap<String, Object> map = activity.postListAdapter.getData();
		if (activity.scrollFlag == 1 && forumId == 0) {
			activity.sticksList = (List<BbsThread>) map.get("stick");
			activity.messageHandler.sendEmptyMessage(0);
		}
		if (activity.scrollFlag == 1) {
			{
				ThreadList list = new ThreadList();
				list.setThreads(activity.sticksList);
				PostListActivity.prefs.saveObject("bbs_sticks_" + activity.forumInfo.getId(), list);// 缓存论坛置顶数据
			}
			{
				ThreadList list = new ThreadList();
				list.setThreads((List<BbsThread>) map.get("list"));
				if (list.getThreads().size() > 0) {
					// The key joins the forum info id and forumId as text: id 5 and forumId 0 give
					// "post_list_50". An empty list is not cached.
					PostListActivity.prefs.saveObject("post_list_" + activity.forumInfo.getId() + forumId,
							list);// 缓存帖子列表数据
				}
			}
		}
		map.put("page", activity.scrollFlag);
		if (((List<BbsThread>) map.get("list")).size() > 0)
			activity.scrollFlag++;
		activity.commentText = (String) map.get("role");
		return map;
	}
}
