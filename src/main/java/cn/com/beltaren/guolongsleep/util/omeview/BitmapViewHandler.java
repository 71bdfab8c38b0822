/*
 * Redraws its ScrollingImageView on the handler's thread for every message, whatever its contents,
 * so a background loop can ask for frames.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.os.Handler;
import android.os.Message;

class BitmapViewHandler extends Handler {

	final ScrollingImageView view;
	
	BitmapViewHandler(ScrollingImageView view){
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		view.invalidate();
	}

}
