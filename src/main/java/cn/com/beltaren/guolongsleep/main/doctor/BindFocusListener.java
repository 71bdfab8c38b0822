/*
 * Recolors the phone number underline whenever the phone field gains or loses focus: white while
 * it has focus, a faint transparent white otherwise. The recoloring goes through the owning
 * activity's setBackground helper, which picks the setter that matches the API level.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

/**
 * 输入框获得焦点回调的监听器
 *	输入框获得焦点变化改变框线颜色
 */
class BindFocusListener implements View.OnFocusChangeListener {
	final DocBindPhoneAcitivity activity;
	BindFocusListener(DocBindPhoneAcitivity act){
		activity = act;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			activity.setBackground(activity.phoneLine,R.color.white);
        } else {
        	activity.setBackground(activity.phoneLine,R.color.transparent_white10);
        }
	}
}
