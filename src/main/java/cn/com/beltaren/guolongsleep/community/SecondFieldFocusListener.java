/*
 * When its view gains focus, makes the activity's content field the expression adapter's target
 * edit, matching the title field's listener.
 */
package cn.com.beltaren.guolongsleep.community;

import android.view.View;

/**
 * 自定义输入框获得焦点监听器类
 */
class SecondFieldFocusListener implements View.OnFocusChangeListener {
	final SendPostActivity activity;

	SecondFieldFocusListener(SendPostActivity activity) {
		this.activity = activity;
	}

	/**
	 * 重载function，用于记录获得焦点的输入框
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Does nothing when focus is lost or before the expression adapter exists.
		if (hasFocus && activity.expressionAdapter != null)
			activity.expressionAdapter.setTargetEdit(activity.contentEdit);
	}
}
