/*
 * Carries a posts list through MainHandler.postDelayed, so the activity receives it later via
 * onPostsLoaded.
 */
package cn.com.beltaren.guolongsleep.main.model;

import java.util.List;

class ShowAudioListRunnable
    implements Runnable
{

    final MainHandler handler;
    final List list;

    ShowAudioListRunnable(MainHandler mainhandler, List list1)
    {
        handler = mainhandler;
        list = list1;
    }

    @Override
    public void run()
    {
    	handler.activity.onPostsLoaded(list);
    }
}
