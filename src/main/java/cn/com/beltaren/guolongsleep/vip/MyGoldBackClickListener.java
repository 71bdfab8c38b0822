/*
 * Back-button handler for MyGoldActivity; a click only finishes the activity, with no other
 * cleanup or state change.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

/**
 *	
  * 我的金币   后退按钮点击事件
  *
 */
class MyGoldBackClickListener implements android.view.View.OnClickListener {
    final MyGoldActivity activity;

    MyGoldBackClickListener(MyGoldActivity myGoldActivity) {
        this.activity = myGoldActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
