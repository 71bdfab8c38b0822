/*
 * Requests the next page of consultation history when a network connection exists, and sends the
 * reply to activity.messageHandler. Without a connection it marks the refresh as failed and tells
 * the user there is no network.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.Context;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;

class LoadConsultHisRunnable implements Runnable {

	final DoConsultHisAcitivity activity;

	LoadConsultHisRunnable(DoConsultHisAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (NetworkUtil.isNetworkConnected((Context) activity.activity)) {
			// pageIndex is raised before the request, so the first load asks for page 1; when
			// offline it stays unchanged.
			activity.pageIndex++;
			WebServiceUtil.requestWithTwoInts(activity.context, activity.messageHandler, activity.pageSize, activity.pageIndex);
		} else {
			activity.listView.setRefreshFail(activity.getResources()// 设置listview刷新失败
					.getString(R.string.checknet_no_connection));
			ToastHelper.showToastNow(activity.context,
					activity.getString(R.string.checknet_nonet_to_link));
		}
	}

}
