/*
 * Reloads the current category when the network is available. It uses the same id-to-request
 * mapping as CategoryItemClickListener, but it leaves listReady, loadingCategoryId and the posts
 * untouched.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.util.Log;

import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;

class RefreshRunnable
    implements Runnable
{

    final MyAudioMainActivity activity;

    RefreshRunnable(MyAudioMainActivity myaudiomainactivity)
    {
        activity = myaudiomainactivity;
    }

    @Override
    public void run()
    {
        boolean flag = NetworkUtil.isNetworkAvailable(activity.activity);
        if(flag)
        {
            Log.e("zzz", (new StringBuilder("refresh.........loadId ")).append(activity.selectedCategoryId).toString());
            // A refresh replaces rather than appends and keeps the scroll position. For -3 it
            // sends page -1 and shows the footer, so LoadMoreRunnable can page further.
            activity.appendMode = false;
            activity.scrollToTop = false;
           switch (activity.selectedCategoryId) {
           case -2:
           	activity.listView.hideFooter();
               WebServiceUtil.requestFeaturedAudioRanking(activity.context, activity.messageHandler, 1);
               break;
           case -3:
           	activity.listView.showFooter();
           	WebServiceUtil.requestFeaturedWeekly(activity.context, activity.messageHandler, -1);
               break;
           default:
           	activity.listView.hideFooter();
               WebServiceUtil.requestFeaturedClassAudios(activity.context, activity.messageHandler, activity.selectedCategoryId);
           }        
        }
    }
}
