/*
 * Handles taps on the remark lock button. It logs the MNT_REMARK analytics event, then opens
 * LockActivity_new from the remark activity with the right-to-left slide animation.
 */
package cn.com.beltaren.guolongsleep.monitoring;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.LockActivity_new;
import cn.com.beltaren.guolongsleep.R;

class RemarkLockClickListener implements View.OnClickListener {
	final SleepRemarkActivity activity;
	
	RemarkLockClickListener(SleepRemarkActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The event is sent before navigation, on every tap.
		com.umeng.analytics.MobclickAgent.onEvent(activity.context, "MNT_REMARK");
		Intent intent = new Intent();
		intent.setClass(activity.context,LockActivity_new.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
	}

}
