/*
 * On the first global layout, stores the content view's measured height in the list's
 * contentHeight. It then unregisters itself, so that value is captured only once.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.ViewTreeObserver;

class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final XListView view;
	
	XListViewLayoutListener(XListView view){
		this.view = view;
	}
	
	@Override
	public void onGlobalLayout() {
		//获取控件高度
		view.contentHeight = view.contentView.getHeight();
		//保证只执行一次
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
	}

}
