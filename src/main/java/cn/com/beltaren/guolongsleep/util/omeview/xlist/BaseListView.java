/*
 * Extends XListView with pull-to-refresh, load-more and item-click handling, pulling pages from a
 * pluggable BaseListLoader into a BaseListAdapter. The bind methods register this view as its own
 * refresh, click and long-click listener. Refresh and load-more both pass through the shared
 * AtomicBoolean loading, so only one load starts while it is set. LoadTask runs loadPageData in
 * the background with the current offset and records total and page before handing the new items
 * to onLoaded. Scrolling near the end of a full page also starts a load.
 */
package cn.com.beltaren.guolongsleep.util.omeview.xlist;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;
import cn.com.beltaren.guolongsleep.util.net.CallbackTask;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.omeview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseListView<T> extends XListView implements  XListView.XListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public static final int PULL_REFRESH_TYPE = 0;
	public static final int PULL_LOAD_TYPE = 1;
	/**
	 * Page size also decides when auto-loading in onScroll applies and when
	 * BaseListAdapter.pushFrontCapped trims the tail.
	 */
	public static final int PAGE_SIZE = HeadsetState.timeoutMinutes;
	private Handler handler;
	BaseListAdapter<T> adapter;
	 private int lastVisibleIndex;
	 private BaseListLoader<T> dataProvider = new BaseListLoader<T>();
	 private boolean toastIfEmpty = true;

	 private BaseItemClickListener<T> itemListener = new BaseItemClickListener<T>();
 	 /**
 	  * Guard shared by refreshData and loadMore; while true, both return without starting a task.
 	  */
 	 AtomicBoolean loading = new AtomicBoolean(false);;
     int currentPage = 0;
     int totalCount = 0;
     private LinearLayout indicator = null;
     private boolean useDataProvider = false;
	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isToastIfEmpty() {
		return toastIfEmpty;
	}

	public boolean  getDataFactory() {
		return useDataProvider;
	}
	
	public void refreshData() {
		if(loading.get()){
			return;
		}
		loading.set(true);
		new RefreshTask(BaseListView.this,getContext(),PULL_REFRESH_TYPE).executeOnExecutor(AsyncTaskBase.cachedExecutor, new Void[0]);
	}
	
	/**
	 * Default click callbacks do nothing; setItemListener replaces them.
	 */
	public static class BaseItemClickListener<T>{
		 public void onListItemClick(T item,int position){
			
		 }
		public void onListItemLongClick(T item) {
		
		}
	}
	
	/**
	 * Default loader returns empty results; callers supply a subclass through the bind methods.
	 */
	static public class BaseListLoader<T>{
		
		public  List<T>  loadItems(int start,int end,List<T> oldItems)  throws Exception {
			return  new ArrayList<T>();
		}
		
		public  HashMap<String, Object>  loadPageData(int currentPage ,int pageNumber,List<T> oldItems)  throws Exception {
			return  new HashMap<String, Object> ();
		}
		
		
		
	}
	
	 abstract  class LoadTask extends CallbackTask{
			List<T> loadedItems;
			/**
			 * 刷新时为 0，加载更多时为当前已有条数
			 */
			   int page;
			public LoadTask(Context context,int page) {
				super(context, false);
				this.page = page;
			}

			@Override
			protected void doWork() throws Exception {
				// Expects a map whose "list", "total" and "page" entries hold a List and two
				// Integers; a missing "total" or "page" makes the unboxing throw
				// NullPointerException.
				if(dataProvider!=null){
					
					// Passes the current adapter items as oldItems, so adapter must be set before
					// a task runs.
					HashMap<String, Object> loadPageData = dataProvider.loadPageData( page, PAGE_SIZE,adapter.getItems() );	
					loadedItems =(List<T>) loadPageData.get("list");
					BaseListView.this.totalCount = (Integer) loadPageData.get("total");
					BaseListView.this.currentPage =(Integer) loadPageData.get("page");
				}else{
					loadedItems = new ArrayList<T>();
				}
				
			}
			@Override
			protected void onSuccess() {
				onLoaded(loadedItems);
			}
			
			abstract	 void onLoaded(List<T> loadedItems);
			
					
			
		}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item  = parent.getAdapter().getItem(position);
		// Unchecked cast: the adapter's item at this position is assumed to be a T.
		itemListener.onListItemClick((T) item, position);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
			Object item  = parent.getAdapter().getItem(position);
			itemListener.onListItemLongClick((T) item);
		// Returning false leaves the long press unconsumed.
		return false;
	}
	
	 @Override
    public void onRefresh() {
        	
	        refreshData();
			if (handler != null) {
				// The message is sent even when refreshData returned early because a load was
				// already running.
				handler.sendEmptyMessage(PULL_REFRESH_TYPE);
			}

    }
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (indicator != null) {
			// Indicator appears once the first visible row index is 2 or more.
			if (firstVisibleItem >= 2) {
				indicator.setVisibility(View.VISIBLE);
			} else {
				indicator.setVisibility(View.GONE);
			}
		}

		// Lists shorter than one page never auto-load.
		if (adapter == null || adapter.getCount() < BaseListView.PAGE_SIZE) {
			return;
		}

        // load the next page automatically when the last rows come into view
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        // With 20 items, first visible 12 and 6 visible, the last visible index is 17, which meets
        // 20-3, so loading starts if pull-load is enabled, no pull-load is running and the network
        // is up.
        if (lastVisibleIndex >= adapter.getCount() - 3 && pullLoadEnabled
                && !getPullLoading() && NetworkUtil.isNetworkAvailable(adapter.getContext())) {
            startLoadMore();
        }
}
	public void setHandler(Handler handler) {
			this.handler = handler;
		}
		
		public void setIndicator(LinearLayout indicator) {
			this.indicator = indicator;
		}

		public void setItemListener(BaseItemClickListener<T> itemListener) {
			this.itemListener = itemListener;
		}

		public void setToastIfEmpty(boolean toastIfEmpty) {
			this.toastIfEmpty = toastIfEmpty;
		}


		/**
		 * Sets useDataProvider, attaches the adapter and wires every listener plus pull refresh
		 * and load.
		 */
		public void bindWithAdapter(BaseListLoader<T> dataFactory, BaseListAdapter<T> adapter) {
			this.useDataProvider = true;
			this.dataProvider = dataFactory;
			this.adapter = adapter;
			setAdapter(adapter);
			setXListViewListener(this);
			setOnItemClickListener(this);
			setOnItemLongClickListener(this);
			setPullLoadEnable(true);
			setPullRefreshEnable(true);
		}
		
		/**
		 * Same wiring as bindWithAdapter, but adapter and useDataProvider are left as they were.
		 */
		public void bindDataProvider(BaseListLoader<T> dataFactory) {
			this.dataProvider = dataFactory;
			setXListViewListener(this);
			setOnItemClickListener(this);
			setOnItemLongClickListener(this);
			setPullLoadEnable(true);
			setPullRefreshEnable(true);
		}
		
		
		

	   
	    
	    @Override
	    public void loadMore() {
	    	if(loading.get()){
	    		return;
	    	}
	      
			loading.set(true);
	        // The offset for the next page is the number of items already shown.
	        int start = adapter.getCount();
	        new LoadMoreTask(this,getContext(),start).executeOnExecutor(AsyncTaskBase.singleExecutor, new Void[0]);
	 
	    }
}
