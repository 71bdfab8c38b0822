/*
 * Marks focus on the phone field's underline: codeLine turns white while the field has focus and
 * goes back to faint translucent white when focus leaves.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * 焦点变化时切换下划线颜色
 *
 */
class BindPhoneFocusListener implements View.OnFocusChangeListener {
	
	final DocBindPhoneAcitivity activity;

	BindPhoneFocusListener(DocBindPhoneAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus){
		if(hasFocus){
			activity.setBackground(activity.codeLine, R.color.white);
		}else{
			activity.setBackground(activity.codeLine, R.color.transparent_white10);
		}
	}
	
}
