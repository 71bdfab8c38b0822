/*
 * Supplies pages of sub-replies for the reply list. It requests the replies that come after the
 * last one already shown, counts loaded pages in the activity's scrollFlag, and returns the
 * request's result map with a "page" entry added. When allowReply is set, it also triggers the
 * delayed keyboard once.
 */
package cn.com.beltaren.guolongsleep.community;

import android.os.Handler;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.Subreview;
import cn.com.beltaren.guolongsleep.community.request.SubReviewListRequest;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

import java.util.HashMap;
import java.util.List;

class ReplyPageLoader extends BaseListView.BaseListLoader<Subreview> {
    final CommentsReplyActivity activity;

    ReplyPageLoader(CommentsReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public HashMap<String, Object> loadPageData(int start, int count, List<Subreview> items) throws Exception {
        SubReviewListRequest request;
        if (start == 0) {
            // Loading from 0 resets the page counter to 1.
            activity.scrollFlag = 1;
        }

        // id of the last loaded reply, 0 when loading from the beginning
        int lastId;
        // Cursor paging: with replies 11, 12 and 15 loaded, the next request passes 15; a refresh
        // from 0 or an empty adapter passes 0.
        if (activity.adapter != null && start != 0 && activity.adapter.getItems().size() > 0) {
            lastId = ((Subreview)activity.adapter.getItems().get(activity.adapter.getCount() - 1)).getId();
        } else {
            lastId = 0;
        }

        DataJson json = new DataJson(activity.context);
        json.setReviewParams(activity.comment.getThreadId(), activity.comment.getId(), lastId, 1, 1);
        request = new SubReviewListRequest(activity.context, "GetBBSSubReviewsByReviewId", json.toMap(), activity.handler2);
        HashMap result = request.getData();
        if (((List)result.get("list")).size() > 0) {
            // The counter advances only when the page returned at least one reply; the result must
            // contain a "list" entry, or this throws.
            ++activity.scrollFlag;
        }

        Handler handler;
        if (activity.allowReply) {
            handler = activity.handler2;
            lastId = 20160107;
            // 20160107 is the code ReplyHandler answers with showKeyboardDelayed; allowReply is
            // cleared next, so this fires only once.
            handler.sendEmptyMessage(lastId);
            activity.allowReply = false;
        }

        result.put("page", activity.scrollFlag);
        return result;
    }
}
