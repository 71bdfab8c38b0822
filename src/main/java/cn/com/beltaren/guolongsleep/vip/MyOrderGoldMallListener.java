/*
 * Click handler that replaces the order screen with GoldMallActivity: it starts the mall with a
 * right-to-left slide and then finishes the order screen, so Back does not return to it.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.content.Intent;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;

class MyOrderGoldMallListener implements View.OnClickListener {
    final MyOrderActivity activity;

    MyOrderGoldMallListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GoldMallActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
        activity.finish();
    }
}
