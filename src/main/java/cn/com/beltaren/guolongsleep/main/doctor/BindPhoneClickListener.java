/*
 * Starts phone binding when the get-code button is tapped: only with a network, a non-empty field
 * and a number that DataCheckUtil accepts does it call submitBindPhone, and then it greys out and
 * disables the button until BindPhoneHandler turns it back on.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.Context;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;

/**
 * 获取验证码
 *
 */
class BindPhoneClickListener implements View.OnClickListener {
	
	final DocBindPhoneAcitivity activity;

	BindPhoneClickListener(DocBindPhoneAcitivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View arg0) {
		activity.phoneNumber = activity.phoneEdit.getText().toString().trim();
		
		// With no network or an empty field the tap does nothing and shows no message.
		if(NetworkUtil.isNetworkAvailable((Context) activity.activity)){
			if(activity.hasText(activity.phoneEdit)){//检查用户输入
				if(DataCheckUtil.isValidPhone(activity.phoneNumber)){
					// pendingCode is whatever LocalIpRunnable last stored there.
					activity.submitBindPhone(activity.phoneNumber, activity.pendingCode);
					activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.hint_foreground_holo_light));
					activity.getCodeButton.setEnabled(false);
				}else{
					activity.showToastDelayed(R.string.user_register_phone_error);
				}
			}
		}
	}

}
