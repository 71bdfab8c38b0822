/*
 * On every scroll of the homepage thread list, moves the header, the thread-count label and the
 * title bar up together by the same amount. It cross-fades the title bar title against the header
 * title. When the last visible row nears the end of the adapter, it starts loading the next page
 * of threads.
 */
package cn.com.beltaren.guolongsleep.message;

import android.widget.AbsListView;

import cn.com.beltaren.guolongsleep.message.task.LoadThreadsTask;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;

class HomepageScrollListener implements AbsListView.OnScrollListener {
	
	final PersonalHomepageActivity activity;
	
	HomepageScrollListener(PersonalHomepageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		int headerHeight = activity.getListScrollY();
		
    	// Translation follows the scroll but stops at titleOffset; with a titleOffset of -300, a
    	// scroll of 100 gives -100 and a scroll of 400 is held at -300.
    	activity.headerLayout.setTranslationY(Math.max(-headerHeight, activity.titleOffset));
    	activity.allThreadsView.setTranslationY(Math.max(-headerHeight, activity.titleOffset));
    	activity.titleBarLayout.setTranslationY(Math.max(-headerHeight, activity.titleOffset));
        
    	// The ratio is how far the header has travelled toward its limit, kept within 0 to 1; in
    	// the example above, -100 / -300 gives about 0.33.
    	float ratio = activity.clamp(
    			activity.headerLayout.getTranslationY() / activity.titleOffset, 0.0f, 1.0f);
    	activity.updateHeader(activity.interpolator.getInterpolation(ratio));
    	
    	// 5r - 4 stays below 0 until the ratio reaches 0.8 and hits 1 at ratio 1, so the title bar
    	// fades in only over the last fifth of travel; at r = 0.9 the alpha is 0.5 and the header
    	// title gets the complement, 0.5.
    	float alpha = activity.clamp(5.0F * ratio - 4.0F, 0.0F, 1.0F);
    	activity.titleBarLayout.setAlpha(alpha);
    	activity.titleView.setAlpha(alpha);
    	activity.headerTitleView.setAlpha(1.0F - alpha);
    	
		if (activity.threadAdapter != null) {
			
			// headerHeight is reused here to hold the index of the last visible row.
			activity.headerHeight = (firstVisibleItem + visibleItemCount) - 1;
			// Loading triggers once the last visible row is within three of the adapter count.
			if (activity.headerHeight >= activity.threadAdapter.getCount() - 3
					&& activity.hasMore && !activity.isLoadingMore) {
				
				// isLoadingMore is set before the task starts so that later scroll callbacks don't
				// start a second request; PersonalHomepageHandler clears it when the page arrives.
				activity.isLoadingMore = true;
				activity.footer.setState(2);
				new LoadThreadsTask(activity.context4, activity.page,
						activity.threadId, activity.handler4).executeOnExecutor(
								AsyncTaskBase.THREAD_POOL_EXECUTOR);
				
			}
			
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
