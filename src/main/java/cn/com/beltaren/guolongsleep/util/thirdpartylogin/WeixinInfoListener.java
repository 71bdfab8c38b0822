/*
 * Listens for the Weixin profile request. On success it only logs the returned map and sends the
 * handler nothing, while cancel and error each send an empty -22 message, the same code the auth
 * listener uses.
 */
package cn.com.beltaren.guolongsleep.util.thirdpartylogin;

import android.os.Handler;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WeixinInfoListener implements UMAuthListener {
	final WXLogin wxLogin;
	final Handler handler;

	WeixinInfoListener(WXLogin wxLogin, Handler handler) {
		this.wxLogin = wxLogin;
		this.handler = handler;
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
		handler.sendEmptyMessage(-22);
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
		Log.d("TestData", data.toString());
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
		handler.sendEmptyMessage(-22);
	}

}
