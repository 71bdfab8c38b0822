/*
 * Item-click listener for the review list whose onListItemClick has an empty body, so tapping a
 * review row does nothing here.
 */
package cn.com.beltaren.guolongsleep.main.model;

import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

class EmptyItemListener extends BaseListView.BaseItemClickListener<Review> {
    final MyAudioDetailsActivity activity;

    EmptyItemListener(MyAudioDetailsActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onListItemClick(Review entity, int position) {

    }
}
