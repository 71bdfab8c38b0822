/*
 * Page loader for the review list that supplies no query parameters. loadPageData returns an empty
 * map for every page, page size and list.
 */
package cn.com.beltaren.guolongsleep.main.model;

import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

import java.util.HashMap;
import java.util.List;

class EmptyQueryParams extends BaseListView.BaseListLoader<Review> {

    final MyAudioDetailsActivity activity;

    EmptyQueryParams(MyAudioDetailsActivity activity) {
        this.activity = activity;

    }

    @Override
    public HashMap<String, Object> loadPageData(int page, int pageSize, List<Review> listParam) throws Exception {
        // 查询参数
        HashMap<String, Object> map = new HashMap<>();
        // A new map is created on each call, so anything a caller adds does not carry over into
        // the next page's request.
        return map;
    }

}
