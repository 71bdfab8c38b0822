/*
 * Redo button on step two. It rereads AppConstants.isLoaded on each tap, so once the flag is true
 * it opens step three with a right-to-left slide. While the flag stays false, it only shows the
 * step-two content string as a toast.
 */
package cn.com.beltaren.guolongsleep.monitoring.blepillow;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

final class StepTwoRedoListener implements android.view.View.OnClickListener {

	final BlePillowTestStepTwoActivity activity;

	StepTwoRedoListener(BlePillowTestStepTwoActivity stepTwoActivity) {
		this.activity = stepTwoActivity;
	}

	@Override
	public void onClick(View view) {
		if(AppConstants.isLoaded){
			Intent it = new Intent();
			it.setClass(activity.context, BlePillowTestStepThreeActivity.class);

			activity.startActivity(it);
			activity.overridePendingTransition(R.anim.in_righttoleft,
					R.anim.out_righttoleft);
		}else{
			ToastUtil.show(activity.context, R.string.headpadtest_steptwo_content);
		}
	}


}
