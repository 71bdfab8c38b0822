// Stand-in for the Tencent QQ open SDK (com.tencent.tauth / connect / open), which no registry
// serves: only the members the app's util/thirdpartylogin/QQLogin calls. No QQ client is installed
// here, so sign-in answers cancel.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/** Without a QQ client there is no signed-in user to describe: answered as cancelled. */
	public void getUserInfo(IUiListener listener) {
		if (listener != null) {
			listener.onCancel();
		}
	}
}
