/*
 * Turns the Weixin OAuth result into a Handler message. On success it packs openid, access_token
 * and expires_in from the result map into a WXLoginUser and sends it as what -21; cancel and error
 * both send an empty -22.
 */
package cn.com.beltaren.guolongsleep.util.thirdpartylogin;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.model.WXLoginUser;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class WeixinAuthListener implements UMAuthListener {
	final WXLogin wxLogin;
	final Handler handler;

	WeixinAuthListener(WXLogin wxLogin, Handler handler) {
		this.wxLogin = wxLogin;
		this.handler = handler;
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
		handler.sendEmptyMessage(-22);
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
		Log.v("TestData::Bundle", "value::" + data.keySet());
		WXLoginUser user = new WXLoginUser();
		// A key missing from the map leaves the matching field null, since Map.get returns null.
		user.setOpenId(data.get("openid"));
		user.setAccessToken(data.get("access_token"));
		user.setExpiresIn(data.get("expires_in"));
		// Message.obtain takes a pooled message instead of allocating a new one.
		Message message = Message.obtain();
		message.what = -21;
		message.obj = user;
		handler.sendMessage(message);
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
		handler.sendEmptyMessage(-22);
	}

}
