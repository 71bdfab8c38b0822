/*
 * Routes the main screen's replies by what. 103 refreshes the audio list, 101 delivers categories,
 * 102 delivers posts, and any other code is handled as a failed or empty load.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;

import java.util.List;

class MainHandler extends Handler
{

    final MyAudioMainActivity activity;

    MainHandler(MyAudioMainActivity myaudiomainactivity)
    {
        activity = myaudiomainactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what) {
        case 103:
        	activity.refreshAudioList();
            break;

        case 101:
        	Log.e("xx", "获取帖子类型成功");
            List list = (List) message.obj;
            activity.onCategoriesLoaded(list);
            // 8 and 0 are View.GONE and View.VISIBLE, so the error panel hides while the strip and
            // the list show.
            activity.errorPanel.setVisibility(8);
            activity.horizontalList.setVisibility(0);
            activity.listView.setVisibility(0);
            break;

           case 102:
               List lists = (List)message.obj;
               // delay showing results that arrive shortly after a category switch
               if(System.currentTimeMillis() - activity.lastLoadTime <= 2000L)
               {
            	   postDelayed(new ShowAudioListRunnable(this, lists), 500L);
                   break;
               } else
               {
            	   activity.onPostsLoaded(lists);
                   break;
               }
           default:
        	   // On the failure path the footer hides during an appended -3 page, loading ends,
        	   // and listReady returns to true so new taps are accepted.
        	   if(activity.selectedCategoryId == -3 && activity.appendMode){
        		   activity.listView.hideFooter();        		   
        	   }
        	   activity.hideLoading();
               if(message.obj != null)
               {
                   // The text is toasted only for a fresh load. When the loading position is not
                   // 0, the no-data text replaces the list.
                   if(!activity.appendMode)
                	   ToastHelper.showToastNow(activity.context, message.obj.toString());
                   if(activity.loadingCategoryId != 0)
                   {
                	   activity.errorText.setText(activity.getResources().getString(R.string.main_audio_tip_nodata_2_3));
                	   activity.errorPanel.setVisibility(0);
                	   activity.horizontalList.setVisibility(0);
                	   activity.listView.setVisibility(8);
                   }
               }
               activity.listReady = true;
               break;
        }
    }
}
