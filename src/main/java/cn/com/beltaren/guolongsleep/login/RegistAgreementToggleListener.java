/*
 * Toggles RegistActivity.agreed on every tap and swaps chooseIcon between the selected and
 * unselected images, with the same effect as RegistAgreementCheckListener.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class RegistAgreementToggleListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistAgreementToggleListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.agreed = !activity.agreed;
        activity.chooseIcon.setImageResource(activity.agreed ? R.drawable.image_choose_monitor_selected : R.drawable.image_choose_monitor_unselected);
    }
}
