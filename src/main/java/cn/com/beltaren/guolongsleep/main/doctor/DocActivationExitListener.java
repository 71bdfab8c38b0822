/*
 * Click listener that sets the activation screen's animType to 2 and then calls finish, the same
 * pair of steps the other exit listeners here use.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.view.View;

/**
 * 关闭本页面
 * 
 */
class DocActivationExitListener implements android.view.View.OnClickListener {

    final DocActivationAcitivity activity;

    DocActivationExitListener(DocActivationAcitivity myOrderAcitivity) {
        this.activity = myOrderAcitivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.animType = 2;
        activity.finish();
    }

}
