/*
 * Starts the XListView's load-more whenever the listened view is tapped; the clicked view itself
 * is not used.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.View;

class XListViewFooterClick implements View.OnClickListener {

	final XListView view;
	
	XListViewFooterClick(XListView view){
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		view.startLoadMore();
	}

}
