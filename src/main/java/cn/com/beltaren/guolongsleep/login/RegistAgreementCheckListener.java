/*
 * Flips RegistActivity.agreed on each tap and shows the selected or unselected check icon to
 * match.
 */
package cn.com.beltaren.guolongsleep.login;

import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class RegistAgreementCheckListener implements View.OnClickListener
{
    final RegistActivity activity;

    RegistAgreementCheckListener(RegistActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0)
    {
        // RegistSubmitClickListener reads this flag and refuses to submit while it is false.
        activity.agreed = !activity.agreed;
        activity.chooseIcon
                .setImageResource(activity.agreed ? R.drawable.image_choose_monitor_selected
                        : R.drawable.image_choose_monitor_unselected);
    }

}
