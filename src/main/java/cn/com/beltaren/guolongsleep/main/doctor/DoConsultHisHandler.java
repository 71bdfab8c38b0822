/*
 * Applies one page of consultation history to the list view. Case 0 carries a list from the page
 * request. An empty or null list ends load-more and shows a no-data label. A non-empty list is
 * merged into consultList, sorted by timeComparator and shown. Any other code only toasts msg.obj
 * when it is present.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.model2.Question;
import cn.com.beltaren.guolongsleep.util.dialog.ToastHelper;

import java.util.Collections;
import java.util.List;

class DoConsultHisHandler extends Handler {

	final DoConsultHisAcitivity activity;

	DoConsultHisHandler(DoConsultHisAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 0: {
				@SuppressWarnings("unchecked")
				List<Question> dataList = (List<Question>) msg.obj;
				Log.e(activity.TAG, "获取的历史咨询  " + dataList);
				if (dataList != null) {
					if (dataList.size() == 0) {
						activity.listView.stopLoadMore();
						// LoadConsultHisRunnable raises pageIndex before each request, so 1 here
						// means the first page came back empty; resetting to 0 makes the next load
						// ask for page 1 again.
						if (activity.pageIndex == 1) {
							activity.pageIndex = 0;
							activity.listView.setRefreshSuccess(activity
									.getResources()
									.getString(
											R.string.main_doctor_consult_load_nodata2));
						} else {
							activity.listView
									.setRefreshSuccess(activity
											.getResources()
											.getString(
													R.string.main_doctor_consult_load_nodata));
						}
					} else {
						activity.listView
								.setRefreshSuccess(activity
										.getResources()
										.getString(
												R.string.main_doctor_consult_load_success));
						
						// When nothing is loaded yet, the received list itself becomes
						// consultList, so later pages are added to that same list object.
						if (activity.consultList.size() == 0) {
							activity.consultList = dataList;
						}else{
							for(int i=0;i<dataList.size();i++){
								activity.consultList.add(dataList.get(i));
							}
						}

						// Sorting after each merge keeps the whole list in timeComparator order,
						// whichever page an item came from.
						Collections.sort(activity.consultList, activity.timeComparator);
						activity.showConsults(activity.consultList);
					}

				} else {
					// A null list is treated like an empty page, with the same pageIndex reset
					// rule.
					activity.listView.stopLoadMore();
					if (activity.pageIndex == 1) {
						activity.pageIndex = 0;
						activity.listView
								.setRefreshSuccess(activity
										.getResources()
										.getString(
												R.string.main_doctor_consult_load_nodata2));
					} else {
						activity.listView
								.setRefreshSuccess(activity
										.getResources()
										.getString(
												R.string.main_doctor_consult_load_nodata));
					}
				}
				break;
			}
			default:
				if (msg.obj != null) {
					ToastHelper.showToastNow(activity.context, msg.obj.toString());
				}
				break;
		}

	}

}
