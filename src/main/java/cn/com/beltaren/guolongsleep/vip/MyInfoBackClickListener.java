/*
 * Back-button handler for the personal info page; a click only finishes MyInfoActivity, with no
 * other cleanup or state change.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.view.View;

/**
 *	
  * 个人信息 后退事件点击事件
  *
 */
class MyInfoBackClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoBackClickListener(MyInfoActivity myInfoActivity) {
        this.activity = myInfoActivity;
    }

    /**
     *	点击后退关闭页面 
     */
    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
