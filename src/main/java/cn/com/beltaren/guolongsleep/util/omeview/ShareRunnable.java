/*
 * Runs on the ShareHandler's thread after a 100 ms delay and turns an integer code into a shareTo
 * call on the owning popup's shareUtil.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareRunnable implements Runnable {

	final int shareType;
	final ShareHandler handler;
	ShareRunnable(ShareHandler handler,int shareType){
		this.handler = handler;
		this.shareType = shareType;
	}
	
	@Override
	public void run() {
		Log.v("Share", "obj::"+shareType);
		// Codes 1 to 5 select WEIXIN, WEIXIN_CIRCLE, QQ, QZONE and SINA in that order; any other
		// code matches no case and shares nothing.
		switch(shareType){
		case 1:
			handler.owner.shareUtil.shareTo(SHARE_MEDIA.WEIXIN);
			break;
		case 2:
			handler.owner.shareUtil.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case 3:
			Log.v("Share", "obj == MESSAGE_OBJ_QQ");
			handler.owner.shareUtil.shareTo(SHARE_MEDIA.QQ);
			break;
		case 4:
			handler.owner.shareUtil.shareTo(SHARE_MEDIA.QZONE);
			break;	
		case 5:
			handler.owner.shareUtil.shareTo(SHARE_MEDIA.SINA);
			break;	
			
		}
	}

}
