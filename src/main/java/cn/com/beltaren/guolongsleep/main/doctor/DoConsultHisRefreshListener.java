/*
 * Connects ZZZListView's refresh callback to the activity, so every onRefresh simply calls
 * activity.loadDelayed.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import cn.com.beltaren.guolongsleep.main.util.widget.ZZZListView;

class DoConsultHisRefreshListener implements ZZZListView.ListViewListener {
	
	final DoConsultHisAcitivity activity;
	
	DoConsultHisRefreshListener(DoConsultHisAcitivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadDelayed();
	}

}
