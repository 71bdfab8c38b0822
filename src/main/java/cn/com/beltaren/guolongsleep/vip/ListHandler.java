/*
 * Receives the results of HaveToBuyActivity's loads and updates that activity's lists, adapters
 * and paging fields directly. what 0 carries the total count in arg1 and the two-list result in
 * obj. 3001 and 2000 show error panels through showError, and any other code is toasted via
 * ErrorMessages. Finally load-more is enabled or disabled on both lists from pageNo, pageSize and
 * totalCount.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;
import cn.com.beltaren.guolongsleep.util.model.MixAudio;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class ListHandler extends Handler{
	
	
	final HaveToBuyActivity activity;
	ListHandler(HaveToBuyActivity sourceActivity){
		activity=sourceActivity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// These calls run for every message, ending the loading state and any pull or load-more
		// state on both lists.
		activity.setLoadingState(2, null);
		activity.allListView.stopRefresh();
		activity.allListView.stopLoadMore();
		activity.unexistListView.stopRefresh();
		activity.unexistListView.stopLoadMore();
		// A page that failed to load is asked for again by the next load more.
		if (msg.what != 0 && activity.pageNo > 1) {
			activity.pageNo--;
		}
		switch (msg.what) {
		case 0:
			int tNumber = msg.arg1;
			Log.v("initHandler", "ERRCODE_SUCEED::tNumber::" + tNumber);
			// A count of 0 shows the empty message and leaves the lists and totalCount as they
			// were.
			if (tNumber == 0) {
				activity.showError(R.string.webview_error_empty);
			} else {
				activity.totalCount = tNumber;
				ArrayList<ArrayList<MixAudio>> list = (ArrayList<ArrayList<MixAudio>>) msg.obj;
				Log.v("initHandler", "list::" + list.toString());
				try {
					// Page 1 replaces both lists with the new pair, emptying the old list objects
					// first; later pages append.
					if (activity.pageNo == 1) {
						if(activity.allMixes!=null){
							activity.allMixes.clear();
						}
						activity.allMixes = list.get(0);
						if(activity.unexistMixes!=null){
							activity.unexistMixes.clear();
						}
						activity.unexistMixes = list.get(1);
					} else {
						activity.allMixes.addAll(list.get(0));
						activity.unexistMixes.addAll(list.get(1));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The adapters hold list references, so they must be re-pointed after page 1
				// swapped the activity's lists.
				activity.allAdapter.setItems(activity.allMixes);
				activity.unexistAdapter.setItems(activity.unexistMixes);
				activity.allAdapter.notifyDataSetChanged();
				activity.unexistAdapter.notifyDataSetChanged();
				// Stamps both lists with the refresh time, in a Chinese date pattern when the
				// device language is Chinese.
				if(LanguageUtil.isChinese(activity.context)){
					activity.allListView.setRefreshTime(new SimpleDateFormat(
							"yyyy年MM月dd日   HH:mm:ss    ").format(new Date(System
									.currentTimeMillis())));
					activity.unexistListView.setRefreshTime(new SimpleDateFormat(
							"yyyy年MM月dd日   HH:mm:ss    ").format(new Date(System
									.currentTimeMillis())));
				}else{
					activity.allListView.setRefreshTime(new SimpleDateFormat(
							"yyyy-MM-dd   HH:mm:ss    ").format(new Date(System
									.currentTimeMillis())));
					activity.unexistListView.setRefreshTime(new SimpleDateFormat(
							"yyyy-MM-dd   HH:mm:ss    ").format(new Date(System
									.currentTimeMillis())));
				}
			}
			break;
		case 3001:
			activity.showError(R.string.checknet_net_error);
			break;
		case 2000:
			activity.showError(R.string.checknet_load_data_fail);
			break;
		default:
			String errorMsg = ErrorMessages.getErrorMessage(activity.context, msg.what,
					String.valueOf(msg.obj));
			ToastUtil.show(activity.context, errorMsg);
			break;
		}
		// E.g. with totalCount 25 and pageSize 10, page 2 gives 20 and keeps load-more on, and
		// page 3 gives 30 and turns it off; before any count arrives, totalCount -1 turns it off.
		if (activity.pageNo * activity.pageSize >= activity.totalCount) {
			Log.v("test","不可以额");
			activity.allListView.setPullLoadEnable(false);
			activity.allListView.hideFooter();
			activity.unexistListView.setPullLoadEnable(false);
			activity.unexistListView.hideFooter();
		}else{
			Log.v("test", "可以上拉加载更多：：");
			activity.allListView.setPullLoadEnable(true);
			activity.unexistListView.setPullLoadEnable(true);
		}
	
	}

}
