/*
 * On the handler's thread, invalidates the view and sets its downloaded bitmap as the background,
 * so the background change happens there rather than on the download thread.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class UrlImageHandler extends Handler {

	final UrlImageView view;
	
	UrlImageHandler(UrlImageView view){
		this.view = view ;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Log.v("UrlImageView", "handleMessage()");
		view.invalidate();
		BitmapDrawable bmpDraw = new BitmapDrawable(view.bitmap);
		view.setBackgroundDrawable(bmpDraw);
	} 
	
	
}
