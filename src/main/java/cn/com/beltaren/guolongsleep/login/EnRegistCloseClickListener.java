/*
 * Closes EnRegistActivity when its close view is clicked, by calling finish and nothing else.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

class EnRegistCloseClickListener implements View.OnClickListener {
    EnRegistCloseClickListener(EnRegistActivity enRegistActivity) {
        this.activity = enRegistActivity;
    }

    final EnRegistActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
