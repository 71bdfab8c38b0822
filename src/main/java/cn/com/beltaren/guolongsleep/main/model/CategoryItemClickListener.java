/*
 * Handles taps on the category strip of the main audio screen. A tap starts a load only when its
 * position differs from the one loading, the network is available and listReady is true. The load
 * then resets the list state and picks a web request by the category id, and the reply goes to the
 * activity's messageHandler.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beltaren.guolongsleep.main.model2.MixEntry;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;

class CategoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyAudioMainActivity activity;

    CategoryItemClickListener(MyAudioMainActivity myaudiomainactivity)
    {
        activity = myaudiomainactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Log.e("xx", (new StringBuilder("点击    ")).append(i).toString());

        // Tapping the position that is already loading does nothing.
        if(activity.loadingCategoryId != i)
        {
            boolean flag = NetworkUtil.isNetworkAvailable(activity.activity);
            if(flag && activity.listReady)
            {
            	activity.categoryAdapter.setSelectedPosition(i);
            	// listReady stays false until a reply sets it back, so taps made in between are
            	// ignored.
            	activity.listReady = false;
            	activity.showLoading();
            	// loadingCategoryId stores the tapped position, while selectedCategoryId below
            	// stores the category id.
            	activity.loadingCategoryId = i;
                if(activity.posts != null)
                	activity.posts.clear();
                activity.scrollToTop = true;
                // MainHandler compares against lastLoadTime to delay posts that arrive within 2000
                // ms of this tap.
                activity.lastLoadTime = System.currentTimeMillis();
                activity.appendMode = false;
                // The id, not the position, picks the request. -2 and -3 are special ids, and any
                // other id is sent as the class id. Only -3 shows the footer, because
                // LoadMoreRunnable pages only that category.
                int i1 = ((MixEntry)activity.categories.get(i)).getId();
                Log.e("xx", (new StringBuilder("点击   位置 id ")).append(i1).toString());
                switch (i1) {
                case -2:
                	activity.listView.hideFooter();
                	activity.selectedCategoryId = -2;
                    WebServiceUtil.requestFeaturedAudioRanking(activity.context, activity.messageHandler, 1);
                    break;
                case -3:
                	activity.listView.showFooter();
                	activity.selectedCategoryId = -3;
                    WebServiceUtil.requestFeaturedWeekly(activity.context, activity.messageHandler, -1);
                    break;
                default:
                	activity.selectedCategoryId = i1;
                	activity.listView.hideFooter();
                    Log.e("xx", (new StringBuilder("传送   loadId ")).append(activity.selectedCategoryId).toString());
                    WebServiceUtil.requestFeaturedClassAudios(activity.context, activity.messageHandler, activity.selectedCategoryId);
                    break;
                }
            }
        }
    }
}
