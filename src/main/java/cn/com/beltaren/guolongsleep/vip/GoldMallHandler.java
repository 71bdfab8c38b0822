/*
 * Handles the check task's 404 message by hiding the activity's web view and showing the network
 * error text; every other message, including the task's what 0, is ignored.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class GoldMallHandler extends Handler {
	final GoldMallActivity activity;

	GoldMallHandler(GoldMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 404) {

			activity.webView.setVisibility(View.GONE);
			activity.errorText.setText(R.string.vip_nounce_net_error);

		}
	}

}
