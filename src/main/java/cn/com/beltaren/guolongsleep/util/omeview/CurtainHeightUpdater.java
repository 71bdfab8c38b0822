/*
 * Sets the curtain's scroll distance to the ad layout's current height and scrolls the view by
 * that amount, so it needs that layout to be measured already.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.util.Log;

class CurtainHeightUpdater implements Runnable {
	
	final CurtainView view;
	
	CurtainHeightUpdater(CurtainView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		//初始化窗帘下拉位置
		view.scrollDistance = view.adLayout.getHeight();
		
		Log.v(CurtainView.TAG, "curtainHeigh= "+view.scrollDistance);
		view.scrollTo(0, view.scrollDistance);
	}
	

}
