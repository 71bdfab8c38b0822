/*
 * Fetches one page of a thread's comments for a paged list by building a request from the detail
 * activity's thread id and its scroll counter. Later pages also send the id of the last comment
 * shown. The counter, advanced only when comments come back, is returned as the page number.
 */
package cn.com.beltaren.guolongsleep.community;

import cn.com.beltaren.guolongsleep.community.entity.DataJson;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.request.ReviewListRequest;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

import java.util.HashMap;
import java.util.List;

    class CommentListLoader extends BaseListView.BaseListLoader<Review> {
        final DetailsActivity activity;

        /**
         * Both flags go unchanged into every request's DataJson, so they stay fixed for this
         * loader's lifetime.
         */
        final boolean sortAscending;
        final boolean includeHidden;

        CommentListLoader(DetailsActivity activity, boolean sortAscending, boolean includeHidden) {
            super();
            this.activity = activity;
            this.sortAscending = sortAscending;
            this.includeHidden = includeHidden;
        }

        @Override
        public HashMap<String, Object> loadPageData(int page, int pageSize,
                                                List<Review> pageItems) throws Exception {
            /**
             * 用于分页加载评论数据
             * 参数page-页码
             */
            if(page == 0) {activity.scrollFlag = 0;}
            // Stays 0 on the first page or while the adapter is empty; otherwise it holds the id
            // of the last comment currently listed, so the request carries where the visible list
            // ends.
            int lastReviewId = 0;
            if (activity.commentAdapter != null && page != 0) {
                if (activity.commentAdapter.getItems().size() > 0)
                {
                    lastReviewId = ((Review) activity.commentAdapter.getItems()
                            .get(activity.commentAdapter.getCount() - 1))
                            .getId();
                }
            }
            DataJson data = new DataJson(activity.context, activity.threadId,
                    activity.scrollFlag, sortAscending,
                    lastReviewId, 0, includeHidden);
            ReviewListRequest request = new ReviewListRequest(activity.context,
                    "GetBBSReviewsByThreadId", data.toMap(),
                    activity.messageHandler);

            HashMap<String, Object> result = request.getData();
            // scrollFlag counts loads that returned comments: page 0 resets it to 0, ten comments
            // raise it to 1, and an empty next load leaves it at 1, which is then reported as
            // "page".
            if(((List<Review>)(result.get("list"))).size() > 0)
            {
                activity.scrollFlag++;
            }
            result.put("page", activity.scrollFlag);
            return result;
        }
    }
