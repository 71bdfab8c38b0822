/*
 * Click handler for the send button that checks conditions in a fixed order: network, login,
 * non-empty text plus attachment, minimum lengths, and finally the canSubmit flag.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class SendPostClickListener implements View.OnClickListener {

	final SendPostMainActivity activity;

	SendPostClickListener(SendPostMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (NetworkUtil.isNetworkConnected((Context) activity.context)) {
			if (AppPreferences.isLoggedIn(activity.context)) {

				if (activity.canSubmitPost()) {
					// canSubmitPost has just stored trimmed text in titleText and contentText, so
					// these lengths ignore surrounding spaces; for example, "  abcd " counts as 4
					// characters and is rejected.
					if (activity.titleText.length() < 5) {
						ToastUtil.show(activity.context,
								R.string.sendpost_title_no5);
					} else if (activity.contentText.length() < 15) {
						ToastUtil.show(activity.context,
								R.string.sendpost_content_no15);
					} else {

						// canSubmit stays false until SendPostHandler2 handles the result, so a
						// second tap while a request is running does nothing.
						if (activity.canSubmit) {
							activity.canSubmit = false;
							activity.updateSendButtonState(activity.canSubmit);
							activity.submitPost();
						}					
					}
				}
			} else {
				activity.activity.startActivity(new Intent(
						activity.activity, LoginActivity.class));
			}
		} else {
			Toast.makeText(activity.context, R.string.toast_no_net_connect,
					Toast.LENGTH_LONG).show();
		}
	}
}
