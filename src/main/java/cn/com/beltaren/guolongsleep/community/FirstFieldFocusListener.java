/*
 * When its view gains focus, hands the activity's title field to the expression adapter as its
 * target edit.
 */
package cn.com.beltaren.guolongsleep.community;

import android.view.View;

/**
 * 类描述：自定义输入框获得焦点监听器
 */
class FirstFieldFocusListener implements View.OnFocusChangeListener {
	final SendPostActivity activity;

	FirstFieldFocusListener(SendPostActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重载function
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Losing focus changes nothing, and no call is made before the expression adapter exists.
		if (hasFocus && activity.expressionAdapter != null) {
			activity.expressionAdapter.setTargetEdit(activity.titleEdit);
		}
	}
}
