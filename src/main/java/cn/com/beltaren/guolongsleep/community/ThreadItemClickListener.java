/*
 * Opens DetailsActivity for a tapped thread and passes the BbsThread as a serializable "dto"
 * extra; null items are ignored.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;

class ThreadItemClickListener extends BaseListView.BaseItemClickListener<BbsThread> {
    final CommunityActivity activity;

    ThreadItemClickListener(CommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListItemClick(BbsThread thread, int position) {
        if (thread != null) {
            // Logs the thread's toString at error level under tag "XX" before each navigation.
            Log.e("XX", "" + thread.toString());
            Bundle bundle = new Bundle();
            bundle.putSerializable("dto", thread);
            Intent intent = new Intent(activity.context, DetailsActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

    }
}
