// Stand-in for the Tencent QQ open SDK (com.tencent.tauth / connect / open), which no registry
// serves: only the members the app's util/thirdpartylogin/QQLogin calls. No QQ client is installed
// here, so sign-in answers cancel.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
