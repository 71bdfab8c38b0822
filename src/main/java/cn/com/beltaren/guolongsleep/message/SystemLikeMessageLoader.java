/*
 * Loads SystemActivity's like messages with a single "GetMessageForLike" request, built from the
 * default DataJson fields. It returns the request's data map, tagged as page 1.
 */
package cn.com.beltaren.guolongsleep.message;

import java.util.HashMap;
import java.util.List;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.message.entity.LikeMessage;
import cn.com.beltaren.guolongsleep.message.request.FollowListRequest;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

class SystemLikeMessageLoader extends BaseListView.BaseListLoader<LikeMessage> {
	final SystemActivity activity;

	SystemLikeMessageLoader(SystemActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public HashMap<String, Object> loadPageData(int startPage, int pageSize, List<LikeMessage> oldList) throws Exception {
		FollowListRequest request = new FollowListRequest(activity.context, "GetMessageForLike", new DataJson(activity.context, null).toMap(), activity.handler);
		HashMap<String, Object> map = request.getData();
		// startPage, pageSize and oldList are ignored, so every call repeats the same request and
		// reports page 1. Errors from getData propagate to the list base class.
		map.put("page", 1);
		return map;
	}
}
