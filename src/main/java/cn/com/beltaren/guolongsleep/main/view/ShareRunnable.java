/*
 * Maps share types 1 to 5 to Weixin, Weixin circle, QQ, QZone and Sina and calls shareUtil.shareTo
 * for that platform, using content configured during the link fetch. Any other type, such as copy
 * (6), does nothing. ShareHandler posts it after a successful fetch.
 */
package cn.com.beltaren.guolongsleep.main.view;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享 Runnable（微信/微信朋友圈/QQ/QQ空间/新浪微博）
 */
class ShareRunnable implements Runnable {
	final ShareHandler handler;
	final int shareType;
	
	ShareRunnable(ShareHandler handler, int shareType){
		this.handler=handler;
		this.shareType=shareType;
	}
	@Override
	public void run() {
		Log.v("Share", "obj::"+this.shareType);
		if (shareType == 1) {//分享到微信
			handler.popup.shareUtil.shareTo(SHARE_MEDIA.WEIXIN);
		} else if (shareType == 2) {//分享到微信朋友圈
			handler.popup.shareUtil.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
		} else if (shareType == 3) {//分享到QQ
			Log.v("Share", "obj == MESSAGE_OBJ_QQ");
			handler.popup.shareUtil.shareTo(SHARE_MEDIA.QQ);
		} else if (shareType == 4) {//分享到QQ空间
			handler.popup.shareUtil.shareTo(SHARE_MEDIA.QZONE);
		} else if (shareType == 5) {//分享到新浪微博
			handler.popup.shareUtil.shareTo(SHARE_MEDIA.SINA);
		}
	}
}
