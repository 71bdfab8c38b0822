/*
 * Click listener that closes the activation tip screen: animType is set to 2, then finish is
 * called, and no result or intent is sent back.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

/**
 * 关闭本页面
 * 
 */
class DocActivationTipExitListener implements android.view.View.OnClickListener {

    final DocActivationTipAcitivity activity;

    DocActivationTipExitListener(
	    DocActivationTipAcitivity docActivationTipAcitivity) {
	this.activity = docActivationTipAcitivity;
    }

    @Override
    public void onClick(View arg0) {
	activity.animType = 2;
	activity.finish();
    }

}
