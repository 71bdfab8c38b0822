/*
 * Opens the privacy policy page in ComWebActivity, passing the page address in the URL extra, and
 * slides the new screen in from the right.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.vip.ComWebActivity;

/**
 * 打开隐私协议的点击事件
 */
class PrivacyPolicyClickListener implements View.OnClickListener{
    final RegistActivity activity;

    PrivacyPolicyClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,ComWebActivity.class);
        // The address is fixed in code rather than read from a resource.
        intent.putExtra("URL","http://app.example/privacy_policy.html");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
    }
}
