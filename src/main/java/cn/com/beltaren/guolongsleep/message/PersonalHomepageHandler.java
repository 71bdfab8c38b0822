/*
 * Main-thread handler for the personal homepage. Message 201515 binds the profile user. Message
 * 201516 delivers a page of threads: the first page builds and attaches a new adapter, and later
 * pages append to it. After each page, the reported total decides whether more pages remain; when
 * none do, the loading footer is removed.
 */
package cn.com.beltaren.guolongsleep.message;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.community.adapter.PostListAdapter;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.util.model.User;

import java.util.HashMap;
import java.util.List;

class PersonalHomepageHandler extends Handler {
	
	final PersonalHomepageActivity activity;
	
	PersonalHomepageHandler(PersonalHomepageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		case 201515:
			
			activity.thread = (User)msg.obj;
    		activity.bindThread(activity.thread);
			
			break;
			
		case 201516:
			
			// Clearing the flag lets HomepageScrollListener request the next page again.
			activity.isLoadingMore = false;
    		
    		HashMap<String, Object> value = (HashMap<String, Object>)msg.obj;
    		// The reply's total thread count is kept in titleBarHeight and drives the label, the
    		// empty state and hasMore below.
    		activity.titleBarHeight = (Integer)value.get("total");
    		activity.allThreadsView.setText("全部话题：" + activity.titleBarHeight);
    		
    		if (activity.titleBarHeight == 0) {
    			activity.showState(1, "这个人很懒，没有发表过话题");
    		} else {
    			activity.showState(3, null);
    		}
    		
    		// page advances only when the reply has threads, so an empty reply leaves the same
    		// page number for the next request.
    		if (activity.page == 1) {
    			
    			activity.threadAdapter = new PostListAdapter(activity.context4,
    					activity.displayOptions, activity.imageLoader, true);
    			List<BbsThread> list = (List<BbsThread>)value.get("list");
    			activity.threadAdapter.setItems(list);
    			activity.listView2.setAdapter(activity.threadAdapter);
    			
		    	if(list.size() > 0) {
		    		activity.page += 1;
		    	}
		    	
    		} else {
    			List<BbsThread> list = (List<BbsThread>)value.get("list");
    			activity.threadAdapter.addItems(list);
		    	if (list.size() > 0) {
		    		activity.page += 1;
		    	}
    		}
    			
        	// With a total of 25 and 20 threads loaded, hasMore stays true; once all 25 are loaded
        	// the footer is removed. threadAdapter must exist here, which the first page
        	// guarantees by creating it.
        	if (activity.titleBarHeight > activity.threadAdapter.getCount()) {
        		activity.hasMore = true;
        	} else {
        		activity.hasMore = false;
        		activity.listView2.removeFooterView(activity.footer);
        	}
        	
			break;
			
		}
		
	}

}
