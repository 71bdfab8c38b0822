/*
 * Saves the user edit form. When validateForm passes and the network is available and connected,
 * it copies the nickname into family and starts the photo upload. If the network is available but
 * not connected, it shows the check-network toast.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class UserEditSaveListener implements View.OnClickListener {

	final UserEditActivity activity;

	UserEditSaveListener(UserEditActivity useractivity) {
		this.activity = useractivity;
	}

	@Override
	public void onClick(View v) {
		// validateForm runs first, so an invalid form never reaches the network checks.
		if (activity.validateForm()
				&& NetworkUtil.isNetworkAvailable(activity.activity)) {
			if (NetworkUtil.isNetworkConnected(activity.context)) {
				activity.family.setName(activity.nicknameEdit.getText()
						.toString());
			activity.startPhotoUpload();
			} else {
				ToastUtil.show(activity.context,
						R.string.checknet_login);
			}
		}
	}
}
