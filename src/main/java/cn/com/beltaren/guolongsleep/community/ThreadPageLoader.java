/*
 * Loads pages of threads for one navigation bar id. It sends the current page number and barId
 * with the request, and caches a non-empty first page in preferences under a key that ends in the
 * bar id. It then signals the activity's messageHandler with code 1 and advances scrollFlag only
 * when the page had items.
 */
package cn.com.beltaren.guolongsleep.community;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.ThreadList;
import cn.com.beltaren.guolongsleep.community.request.ThreadListRequest;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

import java.util.HashMap;
import java.util.List;

class ThreadPageLoader extends BaseListView.BaseListLoader<BbsThread> {
    final CommunityActivity activity;
    final int barId;

    ThreadPageLoader(CommunityActivity activity, int barId) {
        this.activity = activity;
        this.barId = barId;
    }

    @Override
    public HashMap<String, Object> loadPageData(int start, int count, List<BbsThread> items) throws Exception {
        if (start == 0) {
            // scrollFlag holds the next page number to fetch and is shared with the activity; a
            // refresh from 0 restarts at 1.
            activity.scrollFlag = 1;
        }

        DataJson json = new DataJson(activity.context, activity.scrollFlag, this.barId, null);
        ThreadListRequest request = new ThreadListRequest(activity.context, "GetBBSThreadByNavigationBarId", json.toMap(), activity.messageHandler);
        HashMap result = request.getData();
        // the first page is cached per navigation bar
        if (activity.scrollFlag == 1 && ((List)result.get("list")).size() > 0) {
            ThreadList threadList = new ThreadList();
            threadList.setThreads((List)result.get("list"));
            // For example, barId 7 is stored under "GetBBSThreadByNavigationBarId_7"; an empty
            // first page leaves the previous cache in place.
            CommunityActivity.prefs.saveObject("GetBBSThreadByNavigationBarId_" + this.barId, threadList);
        }

        activity.messageHandler.sendEmptyMessage(1);
        if (((List)result.get("list")).size() > 0) {
            ++activity.scrollFlag;
        }

        result.put("page", activity.scrollFlag);
        return result;
    }
}
