/*
 * Reports each resize of the login layout to the activity's messageHandler as an empty message
 * whose code tells shrink from grow.
 */
package cn.com.beltaren.guolongsleep.login;

import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;

/**
 * 键盘弹起/收起监听器
 */
class LoginResizeListener implements ResizeLayout.OnResizeListener {

    final LoginActivity activity;

    LoginResizeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int ow, int oh) {
        // A smaller new height sends -10, and growth or an unchanged height sends -20, e.g. a
        // height going from 1200 to 700 sends -10.
        if (h < oh) {
            activity.messageHandler.sendEmptyMessage(-10);
        } else {
            activity.messageHandler.sendEmptyMessage(-20);
        }
    }
}
