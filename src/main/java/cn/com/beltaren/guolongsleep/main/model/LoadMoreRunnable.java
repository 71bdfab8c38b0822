/*
 * Loads the next page of the current category when the network is available.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.util.Log;

import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;

class LoadMoreRunnable
    implements Runnable
{

    final MyAudioMainActivity activity;

    LoadMoreRunnable(MyAudioMainActivity myaudiomainactivity)
    {
        activity = myaudiomainactivity;
    }

    @Override
    public void run()
    {
        boolean flag = NetworkUtil.isNetworkAvailable(activity.activity);
        if(flag)
        {
            Log.e("zzz", (new StringBuilder("loadMore.........loadId ")).append(activity.selectedCategoryId).toString());
            // The scroll position is kept. For -3, appendMode marks the reply as a follow-on page,
            // and pageIndex replaces the -1 that a fresh load sends. Other categories change only
            // scrollToTop.
            activity.scrollToTop = false;
            // only the -3 category is paged
            if (activity.selectedCategoryId == -3) {
            	activity.appendMode = true;
                WebServiceUtil.requestFeaturedWeekly(activity.context, activity.messageHandler, AudioState.pageIndex);
            }
        }
    }
}
