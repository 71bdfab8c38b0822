/*
 * Supplies FindMoreActivity's forum list one page at a time, keeping the next page number in the
 * activity's scrollFlag.
 */
package cn.com.beltaren.guolongsleep.community;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.community.request.ForumPageRequest;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

import java.util.HashMap;
import java.util.List;

class ForumPageLoader extends BaseListView.BaseListLoader<ForumInfo> {
	final FindMoreActivity activity;

	ForumPageLoader(FindMoreActivity findMoreActivity) {
		this.activity = findMoreActivity;
	}

	@Override
	public HashMap<String, Object> loadPageData(int offset, int limit,
			List<ForumInfo> currentList) throws Exception {
		// A load from offset 0 restarts at page 1.
		if (offset == 0)
			activity.scrollFlag = 1;

		ForumPageRequest request = new ForumPageRequest(activity.context,
				"GetBBSForums", new DataJson(activity.context,
						activity.scrollFlag, 0).toMap(), activity.handler);
		HashMap<String, Object> map = request.getData();
		// The map records the page just requested. The counter advances only when that page held
		// forums, so an empty page is requested again next time. For example, page 1 with items
		// leaves scrollFlag at 2.
		map.put("page", activity.scrollFlag);
		if ((((List) map.get("list")).size() > 0))
			activity.scrollFlag++;
		return map;
	}

}
