/*
 * Records a REG_REGIST analytics event and opens a registration screen chosen by region. Code 1
 * opens RegistActivity, and other codes open EnRegistActivity with IsRegistration set to true.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;

class OpenRegistClickListener implements View.OnClickListener {
    final LoginActivity activity;

    OpenRegistClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is logged on every tap before the region check, so it counts taps rather than
        // finished sign-ups.
        MobclickAgent.onEvent(activity.context, "REG_REGIST");
        Intent intent;
        if (AppConstants.getRegionCodeCnOrOther(activity.context) == 1)
            intent = new Intent(activity.context, RegistActivity.class);
        else {
            intent = new Intent(activity.context, EnRegistActivity.class);
            intent.putExtra("IsRegistration", true);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }
}
