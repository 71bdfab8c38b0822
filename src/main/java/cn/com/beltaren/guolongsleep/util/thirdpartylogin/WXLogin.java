/*
 * Drives Weixin login through UMShareAPI and reports outcomes to a Handler supplied by the caller.
 * loginWeixin starts OAuth with WeixinAuthListener, which posts the credentials as a message. The
 * host activity must forward onActivityResult here so the library can finish the flow.
 * fetchUserInfo requests the profile through WeixinInfoListener. The context must be an Activity
 * for both the login and the profile calls.
 */
package cn.com.beltaren.guolongsleep.util.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WXLogin {
	private static final String APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	private Context context;

	private UMShareAPI shareApi;

	public WXLogin(Context context) {
		this.context = context;
		if (shareApi == null) {
			shareApi = UMShareAPI.get(context);
		}
		PlatformConfig.setWeixin(APP_ID, APP_SECRET);
	}

	public void loginWeixin(Handler handler) {
		// Without the Weixin app, the flow ends at once with message -23 and no OAuth starts.
		if (!shareApi.isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
			handler.sendEmptyMessage(-23);
			return;
		}
		shareApi.doOauthVerify((Activity) context, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this, handler));

	}

	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		try {
			shareApi.onActivityResult(requestCode, responseCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchUserInfo(Map<String, String> stringMap, Handler handler) {
		shareApi.getPlatformInfo((Activity) context, SHARE_MEDIA.WEIXIN, new WeixinInfoListener(
    			this, handler));
	}
}
