/*
 * Opens a password-recovery screen chosen by region. If AppConstants returns region code 1, it
 * opens FindPSWActivity. Any other code opens EnRegistActivity with IsRegistration set to false.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

class OpenFindPswClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenFindPswClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (AppConstants.getRegionCodeCnOrOther(activity.context) == 1)
            intent = new Intent(activity.context, FindPSWActivity.class);
        else {
            intent = new Intent(activity.context, EnRegistActivity.class);
            // OpenRegistClickListener opens the same EnRegistActivity with this extra set to true,
            // so the flag is all that separates the two visits.
            intent.putExtra("IsRegistration", false);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }
}
