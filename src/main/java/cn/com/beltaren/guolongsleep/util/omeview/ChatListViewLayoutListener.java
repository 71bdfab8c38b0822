/*
 * On the first global layout, records the header content's measured height as the refresh height.
 * It then unregisters itself, so later layouts cannot overwrite that value.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.view.ViewTreeObserver;

class ChatListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final Chat_ListView view;
	
	ChatListViewLayoutListener(Chat_ListView view){
		this.view = view;
	}
	
	@Override
	public void onGlobalLayout() {
		//获取控件高度
		view.refreshHeight = view.headerContent.getHeight();
		//保证只执行一次
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);  
	}

}
