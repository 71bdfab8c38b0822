/*
 * Forwards the list view's action callback to the activity's scheduleAudioRefresh and keeps no
 * state beyond the activity reference.
 */
package cn.com.beltaren.guolongsleep.main.model;

import cn.com.beltaren.guolongsleep.main.util.widget.ZZZListView;

class MainListLoadMoreListener
    implements ZZZListView.ListViewListener
{

    final MyAudioMainActivity activity;

    MainListLoadMoreListener(MyAudioMainActivity myaudiomainactivity)
    {
        activity = myaudiomainactivity;
    }

    @Override
    public void onAction()
    {
    	activity.scheduleAudioRefresh();
    }
}
